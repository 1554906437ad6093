/*
 * Tests for the history panel against the fresh database and window that TestWindow prepares for
 * each test. The tests cover saving two absences and listing them, cancelling without writes, the
 * Excel export's content, an export that cannot be written, connections being closed, and ending
 * the program when the database stays unreachable.
 */
package mimelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import javax.swing.JTable;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

class PanelLeftTest extends TestWindow {

    @Test
    void twoAbsencesAreSavedAndListed() throws Exception {
        // List row 1 and deputy row 0 are stored as reason id 2 and substitute id 3, as the
        // History assertion below shows.
        fill(1, 0, "Семинар").btn1.doClick();
        // без выбранного замещающего и с апострофом в пояснении
        PanelChangeStatus p = openChange();
        // List row 4 is stored as reason id 5. With no deputy chosen, id_boss2 is stored as 0.
        p.cbx2.setSelectedIndex(4);
        p.tfld1.setText("26.12.2026");
        p.tfld5.setText("10:30");
        p.tfld6.setText("27.12.2026");
        p.tfld7.setText("12:00");
        p.tar.setText("Visit to the region's office");
        p.btn1.doClick();

        // Saving an absence sets the head's status to 2.
        assertEquals("2\n", query("select id_status from status where id_boss=2"));
        assertEquals("5|Visit to the region's office|0|26.12.2026|10:30|27.12.2026|12:00\n",
                query("select id_reason, reason, id_boss2, DateS, TimeS, DateE, TimeE from reason where id_boss=2"));
        // Both History rows get DateR equal to the date StartS recorded at startup.
        assertEquals(StartS.dateCorrent + "|2|2|3|20.12.2026|09:00|25.12.2026|18:00|Семинар\n"
                + StartS.dateCorrent + "|2|5|0|26.12.2026|10:30|27.12.2026|12:00|Visit to the region's office\n",
                query("select DateR, id_boss, id_reason, id_boss2, DateS, TimeS, DateE, TimeE, reason from History order by id"));

        JTable tbl = left().tbl;
        assertEquals(2, tbl.getRowCount());
        assertEquals("Иванов Иван Иванович", tbl.getValueAt(0, 2));
        assertEquals("Командировка", tbl.getValueAt(0, 8));
        assertEquals("Петрова Мария Сергеевна", tbl.getValueAt(0, 10));
        // Substitute id 0 matches no sp_boss row, so coalesce yields an empty name.
        assertEquals("", tbl.getValueAt(1, 10));
        assertEquals("lsbase", tbl.getValueAt(1, 11));
        assertTrue(((PanelRight) BaseForm.arrPanel.get(1)).lbl2.getText().contains("Иная причина"));
    }

    @Test
    void cancelWritesNothing() throws Exception {
        // btn2 on the change panel cancels, so status, History and the table stay untouched.
        fill(1, 0, "Семинар").btn2.doClick();
        assertEquals("1\n", query("select id_status from status where id_boss=2"));
        assertEquals("", query("select id from History"));
        assertEquals(0, left().tbl.getRowCount());
    }

    @Test
    void exportWritesHeaderAndOneRowPerRecord() throws Exception {
        fill(1, 0, "Семинар").btn1.doClick();
        // The second record uses reason row 0 and deputy row 1.
        fill(0, 1, "").btn1.doClick();
        left().btn3.doClick();
        // getLastRowNum of 2 means a header row plus two data rows. Column 1 holds the name
        // because the export query drops the code column.
        try (XSSFWorkbook wb = new XSSFWorkbook(new File("Test.xlsx"))) {
            XSSFSheet st = wb.getSheet("Statistic");
            assertEquals(2, st.getLastRowNum());
            assertEquals("ФИО Начальника", st.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Отпуск", st.getRow(2).getCell(7).getStringCellValue());
            assertEquals("Сидоров Олег Николаевич", st.getRow(2).getCell(9).getStringCellValue());
        }
        // файл не записать: ошибка сообщается, кнопка не падает
        Files.delete(Path.of("Test.xlsx"));
        // A directory at the file's path makes the write fail. The click must still return
        // normally because the listener catches the IOException, and finally removes the
        // directory.
        Files.createDirectory(Path.of("Test.xlsx"));
        try {
            left().btn3.doClick();
        } finally {
            Files.delete(Path.of("Test.xlsx"));
        }
    }

    @Test
    void connectionsAreClosedAfterUse() throws Exception {
        fill(1, 0, "Семинар").btn1.doClick();
        left().btn2.doClick();
        left().btn3.doClick();
        // открытым остаётся только соединение самого запроса
        String open = "select count(*) from pg_stat_activity where usename = current_user";
        // The loop polls up to 50 times at 100 ms, about 5 seconds, for PostgreSQL server sessions
        // to end. A count of 1 is the checking query's own connection.
        for (int k = 0; k < 50 && !query(open).equals("1\n"); k++) {
            Thread.sleep(100);
        }
        assertEquals("1\n", query(open));
    }

    // БД недоступна: после 500 повторов программа завершается, стек не переполняется
    @Test
    @SuppressWarnings("removal")
    void lastingDatabaseFailureEndsProgram() {
        // This security manager allows everything except exit, which it turns into a
        // SecurityException so the JVM keeps running. Port 1 makes the URL unreachable. finally
        // restores the URL and removes the manager.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) { }
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        String url = DataBase.conUrl;
        DataBase.conUrl = "jdbc:postgresql://localhost:1/lsbase1";
        try {
            assertThrows(SecurityException.class, () -> VoidForPanel.voidReadArray("select 1"));
            assertThrows(SecurityException.class, () -> left().btn3.doClick());
        } finally {
            DataBase.conUrl = url;
            System.setSecurityManager(null);
        }
    }
}
