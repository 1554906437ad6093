/*
 * Shared base for the UI tests. Before each test it reloads db/schema.sql through the URL in
 * settings.properties, deletes any Test.xlsx and runs StartS.main; after each test it disposes the
 * window. Helpers fetch the left panel, open and fill the status change panel, and return query
 * results as text.
 */
package mimelix;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/* общий порядок тестов: свежая БД из db/schema.sql и окно, открытое через StartS */
abstract class TestWindow {

    @BeforeEach
    void start() throws Exception {
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream("settings.properties")) {
            prop.load(in);
        }
        try (Connection con = DriverManager.getConnection(prop.getProperty("conUrl"));
             Statement st = con.createStatement()) {
            // The whole file is sent as one string in a single execute call.
            st.execute(Files.readString(Path.of("db/schema.sql")));
        }
        // Deleting the old export lets the export test read only what the current run wrote.
        Files.deleteIfExists(Path.of("Test.xlsx"));
        StartS.main(new String[0]);
    }

    @AfterEach
    void close() {
        BaseForm.jfrm.dispose();
    }

    static PanelLeft left() {
        return (PanelLeft) BaseForm.arrPanel.get(0);
    }

    static PanelChangeStatus openChange() {
        // Clicking the left panel's first button puts the change panel at index 1 of
        // BaseForm.arrPanel.
        left().btn1.doClick();
        return (PanelChangeStatus) BaseForm.arrPanel.get(1);
    }

    // заполняет панель смены статуса как пользователь; индексы - строки списков
    static PanelChangeStatus fill(int reason, int deputy, String comment) {
        PanelChangeStatus p = openChange();
        p.cbx2.setSelectedIndex(reason);
        p.cbx1.setSelectedIndex(deputy);
        p.tfld1.setText("20.12.2026");
        p.tfld5.setText("09:00");
        p.tfld6.setText("25.12.2026");
        p.tfld7.setText("18:00");
        p.tar.setText(comment);
        return p;
    }

    /**
     * Each result row becomes one line, with columns joined by "|" and SQL NULL shown as "null".
     * For example, values 5 and "x" give "5|x\n", and an empty result gives "".
     */
    static String query(String sql) throws Exception {
        try (Connection con = DriverManager.getConnection(DataBase.conUrl);
             ResultSet rs = con.createStatement().executeQuery(sql)) {
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                sb.append("\n");
            }
            return sb.toString();
        }
    }
}
