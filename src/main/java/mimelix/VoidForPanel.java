/*
 * Static helpers for a Swing front end backed by a JDBC database. The lookup methods fill shared
 * static ids: the boss id, the status id and the reason id. The panel-swapping methods then read
 * those ids to choose which right-hand panel to build, so idIfnsBoss and codStatusBoss should run
 * before ChangeRP, UpdatePanel or UpdatePanel2. voidReadArray loads query rows into a flat string
 * list. voidExselExport writes a query result to an xlsx file and opens it through the Windows
 * shell. Both readers retry on SQLException by calling themselves, and they share the counter i.
 */
package mimelix;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class VoidForPanel {

  /**
   * Holds the last query text built; each lookup overwrites it.
   */
  static String sqlStr;
  static int i;// retries of voidReadArray and voidExselExport, reset on success
  public
  static int idBossIfns, idStatusBoss, idReason;// variable for reading from BD

  public static ArrayList<String> arrReson;// rows read by voidReadArray, 12 values per row

  // procedure for det Id of Ifns boss
  public static void idIfnsBoss() {
    // The code value is bound as a parameter rather than concatenated into the query text.
    sqlStr = "SELECT id   FROM sp_boss where codNo = ? and pBoss=1";
    try (Connection con = DriverManager.getConnection(DataBase.conUrl);
         PreparedStatement ps = con.prepareStatement(sqlStr)) {
      ps.setString(1, StartS.strCodNO);
      try (ResultSet rs = ps.executeQuery()) {
        while (rs.next()) {
          // Each matching row overwrites the id, so the last row wins; with no rows, idBossIfns
          // keeps its previous value.
          idBossIfns = rs.getInt(1);
        }
      }
    } catch (SQLException ex) {
      // On failure the error is only printed, and idBossIfns keeps whatever it held before.
      System.out.println(ex.getMessage());
    }
  }//end idIfnsBoss

  // procedure for det status id Ifns boss
  public static void codStatusBoss(int intTmp) {
    // intTmp is an int, so concatenating it can only add digits and a minus sign to the query; the
    // result is then read back from DataBase.idBoss after DataBase.idBossReturn runs.
    sqlStr = "SELECT id_status   FROM status where id_boss = " + intTmp;
    DataBase.idBossReturn(sqlStr);
    idStatusBoss = DataBase.idBoss;
  }// end codStatusBoss

  // procedure for det codReason
  public static void codReason(int intTmp) {
    // Same pattern as codStatusBoss, applied to the reason table.
    sqlStr = "SELECT id_reason   FROM reason where id_boss = " + intTmp;
    DataBase.idBossReturn(sqlStr);
    idReason = DataBase.idBoss;
  }// end procedure codReason

  /**
   * Sizes each column to its widest cell text, measured with the header font, plus 10 pixels of
   * padding. For example, a widest cell of 87.4 px rounds to 87 and gives a width of 97. An empty
   * table gives every column a width of 10. Auto-resize is switched off first so these preferred
   * widths are kept instead of being stretched to fill the viewport.
   */
  public static final void setColumnsWidth(JTable table) {
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    int prefWidth = 0;
    // Ck size of cell text with the header font
    JTableHeader th = table.getTableHeader();
    for (int i = 0; i < table.getColumnCount(); i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      int prefWidthMax = 0;
      for (int j = 0; j < table.getRowCount(); j++) {
        // The value is read from the model, so j is a model row index.
        String s = table.getModel().getValueAt(j, i).toString();
        prefWidth = Math.round((float) th.getFontMetrics(th.getFont())
                .getStringBounds(s, th.getGraphics()).getWidth());

        if (prefWidth > prefWidthMax) {
          prefWidthMax = prefWidth;
        }
      }
      column.setPreferredWidth(prefWidthMax + 10);
    }
  }// end procedure setColumnsWidth

  /**
   * Runs tmp and appends columns 1 to 12 of each row, trimmed, so row r fills indices 12*r to
   * 12*r+11. For example, the third row's column 5 sits at index 28. The list is replaced on
   * entry, so a retry starts again from empty.
   */
  public static void voidReadArray(String tmp) {
    arrReson = new ArrayList<String>();
    try (Connection con = DriverManager.getConnection(DataBase.conUrl);
         Statement stmt = con.createStatement()) {
      // The result set goes into the shared DataBase.rs and is closed explicitly below, because
      // the try-with-resources block does not cover it.
      DataBase.rs = stmt.executeQuery(tmp);
      System.out.println("Заполнить ");
      // запрос на чтение
      while (DataBase.rs.next()) {
        arrReson.add(DataBase.rs.getString(1).trim());
        arrReson.add(DataBase.rs.getString(2).trim());
        arrReson.add(DataBase.rs.getString(3).trim());
        arrReson.add(DataBase.rs.getString(4).trim());
        arrReson.add(DataBase.rs.getString(5).trim());
        arrReson.add(DataBase.rs.getString(6).trim());
        arrReson.add(DataBase.rs.getString(7).trim());
        arrReson.add(DataBase.rs.getString(8).trim());
        arrReson.add(DataBase.rs.getString(9).trim());
        arrReson.add(DataBase.rs.getString(10).trim());
        arrReson.add(DataBase.rs.getString(11).trim());
        arrReson.add(DataBase.rs.getString(12).trim());
      }

      DataBase.rs.close();
      // A success resets the shared retry counter, so later calls get a fresh 500 attempts.
      i = 0;
    } catch (SQLException ex) {
      // повторяем попытку чтения
      i = i + 1;
      System.out.println(i + "  Попытка чтения из  БД");
      // The process exits once i passes 500. Otherwise the same query is retried recursively, and
      // each retry adds a stack frame.
      if (i > 500) {
        System.exit(0);
      } else {
        voidReadArray(tmp);
      }
    }
  }// End procedure voidReadArray

  /**
   * Replaces the right-hand panel: status id 1 builds the default PanelRight, and any other value
   * builds one for idBossIfns.
   */
  public static void ChangeRP() {
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(1));
    if (idStatusBoss == 1) {
      BaseForm.jpnlf2 = new PanelRight();
    } else {
      BaseForm.jpnlf2 = new PanelRight(idBossIfns);
    }
    // инициализируем фрейм
    BaseForm.jfrm.add(BaseForm.jpnlf2);
    // List add inserts at index 1 and shifts the earlier entries up rather than replacing them.
    BaseForm.arrPanel.add(1, BaseForm.jpnlf2);
    // Revalidating before packing recomputes the layout so that pack sizes the frame to the new
    // panel.
    BaseForm.jfrm.revalidate();
    BaseForm.jfrm.pack();
  }

  /**
   * Rebuilds both panels. The left one is built for idBossIfns, and the right one is chosen by
   * idStatusBoss as in ChangeRP.
   */
  public static void UpdatePanel() {
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(0));
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(1));
    PanelLeft jpnlf1 = new PanelLeft(idBossIfns);
    if (idStatusBoss == 1) {
      BaseForm.jpnlf2 = new PanelRight();
    } else {
      BaseForm.jpnlf2 = new PanelRight(idBossIfns);
    }

    // инициализируем фрейм
    BaseForm.jfrm.add(jpnlf1);
    BaseForm.jfrm.add(BaseForm.jpnlf2);
    // Inserting at 0 and then at 1 places the new left and right panels at the front of arrPanel.
    BaseForm.arrPanel.add(0, jpnlf1);
    BaseForm.arrPanel.add(1, BaseForm.jpnlf2);
    BaseForm.jfrm.revalidate();
    BaseForm.jfrm.pack();
  }

  /**
   * Swaps the right side for a status-change panel built for idBossIfns; a ParseException from its
   * constructor reaches the caller. BaseForm.jpnlf2 is left pointing at the previous right panel.
   */
  public static void ChangePanel() throws ParseException {
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(1));

    PanelChangeStatus jpnlf2 = new PanelChangeStatus(idBossIfns);

    // инициализируем фрейм
    BaseForm.jfrm.add(jpnlf2);
    BaseForm.arrPanel.add(1, jpnlf2);
    BaseForm.jfrm.revalidate();
    BaseForm.jfrm.pack();
  }

  /**
   * Same as UpdatePanel, except the left panel is built with the fixed id 2 instead of idBossIfns.
   */
  public static void UpdatePanel2() {
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(0));
    BaseForm.jfrm.remove(BaseForm.arrPanel.get(1));
    PanelLeft jpnlf1 = new PanelLeft(2);// тут нужно нашего админа
    // вставить

    if (idStatusBoss == 1) {
      BaseForm.jpnlf2 = new PanelRight();
    } else {
      BaseForm.jpnlf2 = new PanelRight(idBossIfns);
    }
    // инициализируем фрейм
    BaseForm.jfrm.add(jpnlf1);
    BaseForm.jfrm.add(BaseForm.jpnlf2);
    BaseForm.arrPanel.add(0, jpnlf1);
    BaseForm.arrPanel.add(1, BaseForm.jpnlf2);
    BaseForm.jfrm.revalidate();
    BaseForm.jfrm.pack();
  }

  /**
   * Runs tmp and writes a header row followed by one row per record, taking result columns 1 to 11
   * into cells 0 to 10 of sheet "Statistic". The file is Test.xlsx in the working directory, and
   * then the method opens it.
   */
  public static void voidExselExport(String tmp)
          throws FileNotFoundException, IOException {
    try (Connection con = DriverManager.getConnection(DataBase.conUrl);
         Statement stmt = con.createStatement()) {
      DataBase.rs = stmt.executeQuery(tmp);
      // The output path is relative, so the file lands in the process's current directory.
      FileOutputStream fot = new FileOutputStream("Test.xlsx");
      XSSFWorkbook wb = new XSSFWorkbook();
      XSSFSheet st = wb.createSheet("Statistic");

      XSSFRow rw = st.createRow(0);// заносим данные о заголовках
      rw.createCell(0).setCellValue("Номер записи");
      rw.createCell(1).setCellValue("ФИО Начальника");
      rw.createCell(2).setCellValue("Дата записи");
      rw.createCell(3).setCellValue("Дата начала ");
      rw.createCell(4).setCellValue("Время начала");
      rw.createCell(5).setCellValue("Дата окончания");
      rw.createCell(6).setCellValue("Время окончания");
      rw.createCell(7).setCellValue("Причина");
      rw.createCell(8).setCellValue("Пояснение");
      rw.createCell(9).setCellValue("ФИО Замещающего");
      rw.createCell(10).setCellValue("УЗ внешего изменения");

      // запрос на чтение и заносим данные из Статистика
      int index = 1;
      while (DataBase.rs.next()) {
        rw = st.createRow(index);
        rw.createCell(0).setCellValue(DataBase.rs.getString(1).trim());
        rw.createCell(1).setCellValue(DataBase.rs.getString(2).trim());
        rw.createCell(2).setCellValue(DataBase.rs.getString(3).trim());
        rw.createCell(3).setCellValue(DataBase.rs.getString(4).trim());
        rw.createCell(4).setCellValue(DataBase.rs.getString(5).trim());
        rw.createCell(5).setCellValue(DataBase.rs.getString(6).trim());
        rw.createCell(6).setCellValue(DataBase.rs.getString(7).trim());
        rw.createCell(7).setCellValue(DataBase.rs.getString(8).trim());
        rw.createCell(8).setCellValue(DataBase.rs.getString(9).trim());
        rw.createCell(9).setCellValue(DataBase.rs.getString(10).trim());
        rw.createCell(10).setCellValue(DataBase.rs.getString(11).trim());
        index++;
      }

      // Autosizing runs after every row is written, so the widths reflect all of the data.
      st.autoSizeColumn(0);
      st.autoSizeColumn(1);
      st.autoSizeColumn(2);
      st.autoSizeColumn(3);
      st.autoSizeColumn(4);
      st.autoSizeColumn(5);
      st.autoSizeColumn(6);
      st.autoSizeColumn(7);
      st.autoSizeColumn(8);
      st.autoSizeColumn(9);
      st.autoSizeColumn(10);

      // The workbook is written out before the stream and the workbook are closed.
      wb.write(fot);
      fot.close();
      wb.close();
      DataBase.rs.close();
      i = 0;
    } catch (SQLException ex) {
      // повторяем попытку чтения
      i = i + 1;
      System.out.println(i + "  Попытка чтения из  БД");
      if (i > 500) {
        System.exit(0);
      } else {
        voidExselExport(tmp);
        // The recursive call has already opened the file after its own success, so returning here
        // stops a second open.
        return;
      }
    }
    // Reached only after a successful export. cmd /C hands the file to Windows' associated
    // program, and a launch failure is only printed.
    try {
      // открываем сформированный файл
      Runtime.getRuntime().exec("cmd /C Test.xlsx");
    } catch (IOException evt) {
      System.out.println("\u045c\u0448\u0438\u0431\u043a\u0430 \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u00a4 \u0444\u0430\u0439\u043b\u0430");
    }
  }

}// end Class VoidForPanel
