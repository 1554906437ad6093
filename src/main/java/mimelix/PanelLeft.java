/*
 * Builds the panel that lists the head's absence records and offers three actions on them. The
 * constructor first re-reads the head's status. It then runs a joined query whose results come
 * back through VoidForPanel.arrReson as one flat list. The list is cut into rows of twelve for a
 * read-only table. The buttons call back into VoidForPanel: one opens the status change, one
 * refreshes, and one exports a second, eleven-column query to Excel.
 */
package mimelix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/* панель истории отсутствия начальника
 */

public class PanelLeft extends JPanel {
    JLabel lbl1;
    JTable tbl;
    JScrollPane slp;
    JButton btn1;
    JButton btn2;
    JButton btn3;
    JPanel jpnl = new JPanel();
    String strSQL;
    String strSQL2;

    PanelLeft(int intTmp){
        // статус мог измениться после сохранения
        VoidForPanel.codStatusBoss(VoidForPanel.idBossIfns);

        // Each join is a LEFT JOIN, so a history row is still listed when its boss, reason or
        // substitute id has no match. The coalesce calls then turn those missing names into empty
        // strings.
        String strFrom = " FROM History h LEFT JOIN sp_boss b ON b.id = h.id_boss"
                + " LEFT JOIN sp_reason r ON r.id = h.id_reason"
                + " LEFT JOIN sp_boss b2 ON b2.id = h.id_boss2 ORDER BY h.id";
        // 12 значений для таблицы
        strSQL = "SELECT h.id, coalesce(b.codNo,''), coalesce(b.fio,''), h.DateR, h.DateS, h.TimeS, h.DateE, h.TimeE,"
                + " coalesce(r.name,''), h.reason, coalesce(b2.fio,''), h.account" + strFrom;
        // 11 значений для выгрузки в Excel
        strSQL2 = "SELECT h.id, coalesce(b.fio,''), h.DateR, h.DateS, h.TimeS, h.DateE, h.TimeE,"
                + " coalesce(r.name,''), h.reason, coalesce(b2.fio,''), h.account" + strFrom;

        // The loop below reads arrReson as a flat list holding twelve values per row, in query
        // order.
        VoidForPanel.voidReadArray(strSQL);
        // Integer division gives the row count. For example, 24 values make 2 rows, and value 13
        // lands at row 13/12 = 1, column 13%12 = 1.
        String[][] rows = new String[VoidForPanel.arrReson.size() / 12][12];
        for (int i = 0; i < VoidForPanel.arrReson.size(); i++) {
            rows[i / 12][i % 12] = VoidForPanel.arrReson.get(i);
        }
        String[] columns = {"Номер записи", "Код НО", "ФИО Начальника", "Дата записи", "Дата начала", "Время начала",
                "Дата окончания", "Время окончания", "Причина", "Пояснение", "ФИО Замещающего", "УЗ внешего изменения"};
        tbl = new JTable(rows, columns);
        // A null editor for Object means double-clicking a cell never starts editing, so the table
        // is view-only.
        tbl.setDefaultEditor(Object.class, null);
        VoidForPanel.setColumnsWidth(tbl);
        slp = new JScrollPane(tbl);

        lbl1 = new JLabel("История отсутствия руководителя");
        btn1 = new JButton("Изменить статус");
        btn2 = new JButton("Обновить");
        btn3 = new JButton("Выгрузить в Excel");

        jpnl.setPreferredSize(new Dimension(650, 575));
        jpnl.setOpaque(true);
        jpnl.setBorder(BorderFactory.createLineBorder(Color.red));
        GroupLayout layout = new GroupLayout(jpnl);
        jpnl.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // Horizontally, the label, table and button row are stacked in one column with the buttons
        // side by side. Vertically, the buttons share a baseline beneath the table.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addComponent(lbl1)
                .addComponent(slp)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(btn1).addComponent(btn2).addComponent(btn3)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(lbl1)
                .addComponent(slp)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btn1).addComponent(btn2).addComponent(btn3)));
        add(jpnl);

        // A ParseException from the status change is only printed, and the panel stays as it is.
        btn1.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
           try {
               VoidForPanel.ChangePanel();
           } catch (ParseException ex) {
               System.out.println(ex.getMessage());
           }
           }
        });

        btn2.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
           VoidForPanel.UpdatePanel();
           }
        });

        // The export uses strSQL2, which leaves out the code column. An IOException is printed, so
        // the button's handler never throws it on.
        btn3.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
           try {
               VoidForPanel.voidExselExport(strSQL2);
           } catch (IOException ex) {
               System.out.println("Ошибка выгрузки в Excel " + ex);
           }
           }
        });
        }
}
