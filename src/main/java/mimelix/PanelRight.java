/*
 * Builds the right-hand panel that shows the head's current state. The no-argument constructor
 * shows a single label. The int constructor looks up the absence row for the given boss id in the
 * reason table. It fills labels and a read-only text area from that row and lays them out with a
 * return button. The button sets the boss's status to 1, re-reads the status through VoidForPanel
 * and then calls ChangeRP.
 */
package mimelix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/* панель состояния начальника: на работе или отсутствует
 */

public class PanelRight extends JPanel {
    JLabel lbl1;
    JLabel lbl2;
    JLabel lbl3;
    JLabel lbl4;
    JLabel lbl5;
    JScrollPane slp;
    JTextArea tar;
    JButton btn1;
    JPanel jpnl = new JPanel();
    String strSQL;

   // начальник на рабочем месте
   PanelRight(){
        lbl1=new JLabel("Руководитель на рабочем месте");
        jpnl.setPreferredSize(new Dimension(320, 575));
        jpnl.setOpaque(true);
        jpnl.setBorder(BorderFactory.createLineBorder(Color.red));
        jpnl.add(lbl1);
        add(jpnl);
        }

   // начальник отсутствует: текущая причина из reason
   PanelRight(int idBoss){
        lbl1=new JLabel("Руководитель отсутствует");
        lbl2=new JLabel();
        lbl3=new JLabel();
        lbl4=new JLabel();
        lbl5=new JLabel("Пояснение");
        tar=new JTextArea(5, 20);
        tar.setEditable(false);
        tar.setLineWrap(true);
        slp=new JScrollPane(tar);
        btn1=new JButton("Вернулся на рабочее место");

        // The LEFT JOINs keep the row even when the reason or substitute id is unmatched. In that
        // case getString yields null, which string concatenation prints as "null".
        strSQL = "SELECT sp_reason.name, reason.DateS, reason.TimeS, reason.DateE, reason.TimeE, sp_boss.fio, reason.reason"
                + " FROM reason LEFT JOIN sp_reason ON sp_reason.id = reason.id_reason"
                + " LEFT JOIN sp_boss ON sp_boss.id = reason.id_boss2 where reason.id_boss = ?";
        // Try-with-resources closes the statement and connection. On an SQLException the message
        // is printed and the panel is still built, with blank labels.
        try (Connection con = DriverManager.getConnection(DataBase.conUrl);
             PreparedStatement ps = con.prepareStatement(strSQL)) {
            ps.setInt(1, idBoss);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first matching row is used. With no row, the labels and text area stay
                // empty.
                if (rs.next()) {
                    lbl2.setText("Причина: " + rs.getString(1));
                    // The "<html>" prefix makes the JLabel render HTML, so "<br>" splits the
                    // period over two lines.
                    lbl3.setText("<html>Период: c " + rs.getString(2) + " " + rs.getString(3)
                            + "<br>по " + rs.getString(4) + " " + rs.getString(5));
                    lbl4.setText("<html>Исполняющий обязанности:<br>" + rs.getString(6));
                    tar.setText(rs.getString(7));
                }
            }
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }

        jpnl.setPreferredSize(new Dimension(320, 575));
        jpnl.setOpaque(true);
        jpnl.setBorder(BorderFactory.createLineBorder(Color.red));
        GroupLayout layout = new GroupLayout(jpnl);
        jpnl.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The text area's scroll pane has a minimum width of 0 and a preferred and maximum width
        // of 290. Vertically it is fixed at 145.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addComponent(lbl1).addComponent(lbl2).addComponent(lbl3).addComponent(lbl4)
                .addComponent(lbl5).addComponent(slp, 0, 290, 290).addComponent(btn1));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(lbl1).addGap(15).addComponent(lbl2).addComponent(lbl3).addComponent(lbl4)
                .addComponent(lbl5).addComponent(slp, 145, 145, 145).addGap(18).addComponent(btn1));
        add(jpnl);

        btn1.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
        // начальник вернулся: статус 1
        try (Connection con = DriverManager.getConnection(DataBase.conUrl);
             PreparedStatement ps = con.prepareStatement("UPDATE status set id_status=1 where id_boss = ?")) {
            // If the update fails, the message is printed but the status is still re-read and the
            // panel still switches.
            ps.setInt(1, idBoss);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.out.println(ex.getMessage());
        }
        // The status is re-read before ChangeRP runs. PanelRightTest expects idStatusBoss to be 1
        // afterwards and the right panel to be the plain one without reason labels.
        VoidForPanel.codStatusBoss(idBoss);
        VoidForPanel.ChangeRP();
             }
        });
        }
}
