/*
 * Checks that after an absence is saved, the right panel shows its reason, period, substitute and
 * comment. It then checks that the return button resets the status to 1 and leaves the plain panel
 * in place.
 */
package mimelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PanelRightTest extends TestWindow {

    @Test
    void absenceIsShownUntilHeadReturns() throws Exception {
        // Reason row 1 and deputy row 1 give the reason and substitute names asserted below.
        fill(1, 1, "Семинар").btn1.doClick();
        PanelRight p = (PanelRight) BaseForm.arrPanel.get(1);
        assertEquals("Причина: Командировка", p.lbl2.getText());
        assertTrue(p.lbl3.getText().contains("20.12.2026 09:00<br>по 25.12.2026 18:00"));
        assertTrue(p.lbl4.getText().endsWith("Сидоров Олег Николаевич"));
        assertEquals("Семинар", p.tar.getText());

        p.btn1.doClick();
        assertEquals("1\n", query("select id_status from status where id_boss=2"));
        // A null lbl2 shows the panel was rebuilt with the no-argument constructor.
        assertNull(((PanelRight) BaseForm.arrPanel.get(1)).lbl2);
        assertEquals(1, VoidForPanel.idStatusBoss);
    }
}
