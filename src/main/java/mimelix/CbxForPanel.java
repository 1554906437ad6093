/*
 * A combo box model whose items come from a SQL query. The constructor runs the query through
 * DataBase.getDateBase, and setDataSource copies column 1 into row1 as ids and column 2 into row2
 * as display text, trimming both and closing the connection afterwards. The view reads row2 for
 * its items, and callers read row1 at the same index for the id. A failed query is only printed.
 */
package mimelix;

import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class CbxForPanel  extends AbstractListModel  implements ComboBoxModel{
 
    
    // row1 - идентификаторы, row2 - отображаемые значения
    private static ArrayList<String> row1 = new ArrayList();
    /**
     * Both lists are static, so every instance of this class shows the rows of whichever query
     * loaded last.
     */
    private static ArrayList<String> row2 = new ArrayList();
    ArrayList<String> anArray;

    private static int sizeRow2;

    private Object selectedItem;
    private int selectedIndex;
 

    public CbxForPanel(String str) {
        try {
            setDataSource(DataBase.getDateBase(str));
        } catch (Exception ex) {
            System.out.println("\u0455олучение данных дл\u00a4 формировани\u00a4 списка");
        }


    }


     public String getElementAt(int i) {
        return row2.get(i);
     }
     
     public int getSize() {
       return sizeRow2;
     }

    
    public void setSelectedItem(Object newValue) {
        selectedItem = newValue;
    
    
    }
    
    public Object getSelectedItem() {
        return selectedItem;
    
    }
    
    public String getIdAt(int i) {
        return row1.get(i);
    
    }
    
    
    public static ArrayList setDataSource(ResultSet rs) throws Exception{
        row1.clear();
        row2.clear();
        
        while (rs.next()) {
            
            row1.add(rs.getString(1).trim());
            row2.add(rs.getString(2).trim());
                   

                    }
        
        rs.getStatement().getConnection().close();
        rs.close();
        
        
        // getSize reports this cached count rather than row2.size(), so it changes only when
        // setDataSource runs again.
        sizeRow2=row2.size();
        
        return row2;
    }




}
