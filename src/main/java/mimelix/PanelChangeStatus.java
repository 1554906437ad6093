/*
 * Builds the form that records a manager's absence: a reason chosen from one list, start and end
 * dates and times, an acting manager chosen from a second list, and a free-text note. CbxForPanel
 * and CbxForPanel2 feed the two combo boxes, and their listeners copy the chosen text and id into
 * string fields. Save reads the inputs and builds an UPDATE of status, an UPDATE of reason and an
 * INSERT into History for VoidForPanel.idBossIfns, then runs them in that order through
 * DataBase.changeDateBase. Save and Cancel both end with VoidForPanel.UpdatePanel2.
 */
package mimelix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.text.MaskFormatter;

/* панель для работы при смене статуса
 */

public class PanelChangeStatus extends JPanel {
    /**
     * The texts set in the second constructor show each caption's role: lbl10 heads the reason
     * list, lbl8 the period, lbl3/lbl6 and lbl4/lbl7 the date and time columns, lbl2 and lbl5 the
     * from and to markers, lbl1 the acting-manager list and lbl9 the note.
     */
    JLabel lbl1;
    JLabel lbl2;
    JLabel lbl3;
    JLabel lbl4;
    JLabel lbl5;
    JLabel lbl6;
    JLabel lbl7;
    JLabel lbl8;
    JLabel lbl9;
    JLabel lbl10;
    JLabel lbl11;
    JLabel lbl12;
    /**
     * tfld1 and tfld6 hold the start and end dates, and tfld5 and tfld7 the start and end times.
     */
    JFormattedTextField tfld1;
    JFormattedTextField tfld5;
    JFormattedTextField tfld6;
    JFormattedTextField tfld7;
    JScrollPane slp;
    JTextArea tar;
    JButton btn1;
    JButton btn2;
    /**
     * This inner panel carries the red border and the whole GroupLayout; the PanelChangeStatus
     * itself only wraps it.
     */
    JPanel jpnl = new JPanel();
    /**
     * cbx1 picks the acting manager from mdl2, and cbx2 picks the absence reason from mdl.
     */
    JComboBox<String> cbx1;
    JComboBox<String> cbx2;
    String strSQL;
    String strSQL2;
    String strSQL3;
    String strSQL4;
    CbxForPanel mdl;
    CbxForPanel2 mdl2;
    
    /**
     * Each pair holds a combo box's displayed text and the id behind it. They stay "0" until the
     * user makes a choice, so pressing Save without choosing writes id_reason=0 and id_boss2=0.
     */
    String strCbx2="0";
    String strCbx21="0";
    String strCbx1="0";
    String strCbx11="0";

    /**
     * These are filled only when Save is pressed, from the text the fields show at that moment.
     */
    String strDateS;
    String strDateE;
    String strTimeS;
    String strTimeE;
    String strComment;
  
   /**
    * Builds only an empty 300×575 bordered panel, with no controls or listeners.
    */
   PanelChangeStatus(){
        jpnl.setPreferredSize(new Dimension(300, 575));
        jpnl.setOpaque(true);
        jpnl.setBorder(BorderFactory.createLineBorder(Color.red));
        add(jpnl);
        
        }
    /**
     * ParseException is declared because the MaskFormatter constructor declares it.
     */
    PanelChangeStatus(int intTmp) throws ParseException{

        
        lbl1=new JLabel();
        lbl2=new JLabel();
        lbl3=new JLabel();
        lbl4=new JLabel();
        lbl5=new JLabel();
        lbl6=new JLabel();
        lbl7=new JLabel();
        lbl8=new JLabel();
        cbx1=new JComboBox();
        lbl9=new JLabel();
        slp=new JScrollPane();
        tar=new JTextArea();
        tar.setColumns(20);
        tar.setRows(5);
        btn1 = new JButton();
        btn2 = new JButton();
        lbl10=new JLabel();
        lbl11=new JLabel();
        lbl12=new JLabel();
        cbx2=new JComboBox();
        // '#' admits one digit and '_' fills places not yet typed, so an empty date field shows
        // __.__.____ and an empty time field shows __:__.
        MaskFormatter mf=new MaskFormatter("##.##.####");
        mf.setPlaceholderCharacter('_');
        MaskFormatter mf1=new MaskFormatter("##:##");
        mf1.setPlaceholderCharacter('_');
        tfld1=new JFormattedTextField(mf);
        tfld5=new JFormattedTextField(mf1);
        tfld6=new JFormattedTextField(mf);
        tfld7=new JFormattedTextField(mf1);
        
        
        
        lbl1.setText("Исполняющий обязанности начальника");
        lbl2.setText("c ");
        lbl3.setText("Дата");
        lbl4.setText("Время");
        lbl4.setToolTipText("");
        lbl5.setText("по");
        lbl6.setText("Дата");
        lbl7.setText("Время");
        lbl8.setText("Период отсутствия на рабочем месте ");
        lbl9.setText("Пояснение отсутствия по иной причине");
        lbl10.setText("Причина отсутствия на рабочем месте ");
        
        
        // select * fills the model by column position: the table's first column becomes the id and
        // its second the displayed reason.
        mdl=new CbxForPanel("select * from sp_reason");
        cbx2 = new JComboBox<String>(mdl);
        cbx2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            // The id is looked up by the selected index, which lines up with the model's id list
            // because both lists are filled from the same rows.
            strCbx2=cbx2.getSelectedItem().toString();
            strCbx21=mdl.getIdAt(cbx2.getSelectedIndex());
            System.out.println(strCbx21);
                        
                        
                         } 
                        });
        
        // Only rows with pBoss=0 whose codNo contains StartS.strCodNO anywhere are listed, because
        // the value is wrapped in % on both sides; a code of 4701 matches any codNo with 4701
        // inside it.
        mdl2=new CbxForPanel2("SELECT id,fio FROM sp_boss where pBoss=0 and codNo like '%"+StartS.strCodNO+"%'");
        cbx1 = new JComboBox<String>(mdl2);

        cbx1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            strCbx1=cbx1.getSelectedItem().toString();
            strCbx11=mdl2.getIdAt(cbx1.getSelectedIndex());
            System.out.println(strCbx11);
                        
                        
                         } 
                        });
        
        // The text area is shown through the scroll pane, and only slp is placed in the layout.
        slp.setViewportView(tar);

        btn1.setText("Сохранить");
        btn2.setText("Отмена");

        // The panel is 320 wide here: the 19 px indent, the 270 px reason controls and the 31 px
        // right container gap add up to exactly 320.
        jpnl.setPreferredSize(new Dimension(320, 575));
        jpnl.setOpaque(true);
        jpnl.setBorder(BorderFactory.createLineBorder(Color.red));
        // gltVoidPanelBaseR uses every control created above, so it has to run after all of them
        // exist.
        gltVoidPanelBaseR();
        add(jpnl);
            
        // Save builds three statements for the manager in VoidForPanel.idBossIfns: status gets
        // id_status=2; the reason row gets the reason id, note, acting manager id and the four
        // date and time strings; and History gets a new row dated StartS.dateCorrent with the same
        // values. Ids go in unquoted, while dates, times and the note go in as quoted text, so a
        // note reading it's is sent as 'it''s'.
        btn1.addActionListener(new ActionListener() { 
             public void actionPerformed(ActionEvent evt) {
             strDateS=tfld1.getText();
             strTimeS=tfld5.getText();
             strDateE=tfld6.getText();
             strTimeE=tfld7.getText();
             // кавычки экранируются для строкового литерала SQL
             strComment=tar.getText().replace("'", "''");

         // меняю статус начальника
        strSQL2 = "UPDATE status set id_status=2 where id_boss ="+VoidForPanel.idBossIfns;
        // заполняю таблицу
        strSQL3 = "UPDATE  reason set id_reason ="+strCbx21+",reason='"+strComment+"',id_boss2="+strCbx11+
                  ",DateS= '"+strDateS+"' "+",TimeS= '"+strTimeS+"',DateE= '"+strDateE+"',TimeE='"+strTimeE+"' where id_boss = "+VoidForPanel.idBossIfns;
        // заполняю историю
        strSQL4 = "INSERT INTO History (DateR,id_boss,id_reason,id_boss2,DateS,TimeS,DateE,TimeE,reason)\n"+
                  " VALUES ('"+StartS.dateCorrent+"' ,"+VoidForPanel.idBossIfns+","+strCbx21+","+strCbx11+",'"+strDateS+"','"+strTimeS+"','"+strDateE+"','"+strTimeE+"','"+strComment+"')";

                              System.out.println(strSQL4);
                              // The statements run in this order, each through its own
                              // changeDateBase call and connection. With JDBC's default
                              // auto-commit, the status change is stored before the reason row and
                              // History are written.
                              DataBase.changeDateBase(strSQL2);
                              DataBase.changeDateBase(strSQL3);
                              DataBase.changeDateBase(strSQL4);

        // After the writes return, Save ends with the same VoidForPanel.UpdatePanel2 call that
        // Cancel makes.
        VoidForPanel.UpdatePanel2();

                                 } 
                                });


        // Cancel writes nothing and only calls VoidForPanel.UpdatePanel2.
        btn2.addActionListener(new ActionListener() { 
             public void actionPerformed(ActionEvent evt) {
           VoidForPanel.UpdatePanel2();  
           } 
        });
        
        
        }
    
   /**
    * GroupLayout requires each control to appear in both the horizontal and the vertical group, so
    * a control added to one group must also be added to the other.
    */
   void gltVoidPanelBaseR(){
   
   GroupLayout layout = new GroupLayout(jpnl);
   jpnl.setLayout(layout);
   // Horizontally, the reason block (lbl8, cbx2, lbl10, 270 px) is indented 19 px, and the rest
   // starts after lbl2. The date row is tfld1 68 px, tfld5 37 px, lbl5, tfld6 68 px and tfld7 37
   // px, with gaps shifting the captions above them; lbl1 and cbx1 are 250 px. The last parallel
   // group is not resizable, so slp, lbl9 and the growable gap between btn1 and btn2 stretch to
   // one common width, which puts the buttons at its two edges.
   layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lbl8, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbx2, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbl10, GroupLayout.PREFERRED_SIZE, 270, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lbl2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(tfld1, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(lbl3)))
                                .addGap(6, 6, 6)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(tfld5, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lbl5, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(tfld6, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(lbl4, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                        .addGap(41, 41, 41)
                                        .addComponent(lbl6)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lbl7, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(tfld7, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(lbl1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbx1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(btn1)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(btn2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                                .addComponent(slp, GroupLayout.Alignment.LEADING)
                                .addComponent(lbl9, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(lbl11, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(lbl12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGap(24, 24, 24))))))
                .addContainerGap(31, Short.MAX_VALUE))
            
            );
        // Vertically, from top to bottom: lbl10, cbx2, lbl8, the caption row, the fields
        // baseline-aligned with lbl2 and lbl5, lbl1, cbx1, the lbl11/lbl12 row, lbl9, the 145 px
        // text area and the buttons. The 88 px bottom gap may grow to fill the rest of the 575 px
        // panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
                .addGap(15, 15, 15)
                 .addComponent(lbl10, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbx2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(lbl8, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                
                    .addComponent(lbl3)
                    .addComponent(lbl4)
                    .addComponent(lbl6)
                    .addComponent(lbl7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl5)
                    .addComponent(tfld1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfld5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfld6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfld7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbx1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl11, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl12, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(lbl9, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(slp, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btn1)
                    .addComponent(btn2))
                .addContainerGap(88, Short.MAX_VALUE))
        );
        
        
       }
    
}
