/*
 * Builds the fixed-size 1000×600 main window and places a left and a right panel side by side in
 * it. Before creating them it sets intLevel and VoidForPanel.idBossIfns from StartS.strCodNO,
 * loads that manager's status and picks the PanelRight constructor by it. Both panels are then
 * also stored in the shared arrPanel list.
 */
package mimelix;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class BaseForm extends JFrame {
    static JFrame jfrm;
    public static PanelLeft jpnlf1;
    public static PanelRight jpnlf2;
    public static int intLevel;
    public static List<JPanel> arrPanel = new ArrayList<JPanel>(2);
    





    BaseForm() 
    {  
        // Создание ссылки на JFrame. 
       jfrm = new JFrame("График руководителя"); 

       // Задание размера окна. 
       jfrm.setSize(1000, 600);

       // окно не изменяет свой размер
       jfrm.setResizable(false);

        // Использование FlowLayout. 
       jfrm.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER,1,1));
      // определяем idBossIfns
       if (StartS.strCodNO.substring(2,4).equals("00")){
         intLevel=1;
         VoidForPanel.idBossIfns=1;
       }
       else{
           intLevel=0;
           // идентификатор начальника
           VoidForPanel.idIfnsBoss();
        }
       //открываем статус по руководителью
       VoidForPanel.codStatusBoss(VoidForPanel.idBossIfns);
       if (VoidForPanel.idStatusBoss==1){
          jpnlf2 = new PanelRight();
       }
       else{
          jpnlf2 = new PanelRight(VoidForPanel.idBossIfns);
       }
      
      
        jpnlf1 = new PanelLeft(intLevel);

        jfrm.add(jpnlf1);
        jfrm.add(jpnlf2);
         
        // Отображение фрейма. 
        jfrm.setVisible(true);


        // The left panel goes to index 0 and the right one to index 1, so code reading arrPanel
        // can rely on that order.
        arrPanel.add(0,jpnlf1);
        arrPanel.add(1,jpnlf2);


     } 
  

}
