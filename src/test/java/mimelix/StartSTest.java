/*
 * Checks the startup state: a visible window, the office code from settings, and the level and
 * head id that follow from it. It also checks that a reopened window shows an absent head's
 * reason, and that code "7700" gives level 1 and head 1.
 */
package mimelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartSTest extends TestWindow {

    @Test
    void startOpensWindowOfOfficeHead() {
        assertTrue(BaseForm.jfrm.isVisible());
        assertEquals("7701", StartS.strCodNO);
        assertEquals(0, BaseForm.intLevel);
        assertEquals(2, VoidForPanel.idBossIfns);
        // статус 1: панель без причины отсутствия
        assertNull(BaseForm.jpnlf2.lbl2);
        assertTrue(StartS.dateCorrent.matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
    }

    @Test
    void absentHeadOpensWithHisReason() throws Exception {
        // Reason row 2 is stored as the absence. A new BaseForm then reads the saved status again.
        fill(2, 1, "Болеет").btn1.doClick();
        BaseForm.jfrm.dispose();
        new BaseForm();
        assertTrue(BaseForm.jpnlf2.lbl2.getText().contains("Больничный"));
    }

    @Test
    void regionalCodeGivesLevelOneAndHeadOne() {
        BaseForm.jfrm.dispose();
        // The code is changed before the form is built, so the level and head id are derived from
        // "7700".
        StartS.strCodNO = "7700";
        new BaseForm();
        assertEquals(1, BaseForm.intLevel);
        assertEquals(1, VoidForPanel.idBossIfns);
    }
}
