/*
 * Runs the program's SQL against one fixed JDBC URL, and each method opens its own connection. All
 * four methods share the counter i: a failure increments it, prints it and calls the same method
 * again with the same arguments, a success resets it to 0, and a count above 500 ends the process
 * with System.exit(0). idBossReturn returns an int read from its query, getDateBase returns an
 * open ResultSet whose connection the caller must close, and changeDateBase runs an update.
 */
package mimelix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataBase {

   static int i=0;

   public static String conUrl = "jdbc:jtds:sqlserver://db-server.example:1433;databasename=LSbase1;useNTLMv2=true;domain=corp.example";
   public static int idBoss;
   static String strSqlSel;
   /**
    * rs is static because a retry inside getDateBase stores its result here, and the outer call
    * then returns that same result after the recursion comes back.
    */
   static ResultSet rs;

   //подключение к ДБ
    public static void  connDateBase(){
        try {
          Class.forName("net.sourceforge.jtds.jdbc.Driver").getDeclaredConstructor().newInstance() ;
            }catch(Exception ex)
            {
                    
            }

        try {

          // This connection is opened only to test that the database is reachable, and it is
          // closed at once.
          DriverManager.getConnection(conUrl).close();
            i=0;

        } catch (Exception ex) { 
            i++;
            System.out.println(i+"  Попытка подключения к БД "+ex); 
            // Because i is shared and reset only on success, failures in different methods add up;
            // the 501st failure in a row exits.
            if (i>500){
                System.exit(0);
            }
            else{
            connDateBase(); 
            }
        }

      
      }
       
    //считываем начальника 
    public static int idBossReturn(String tmpStr){
    strSqlSel=tmpStr;

    

    try (Connection conn = DriverManager.getConnection(conUrl);
          Statement stmt = conn.createStatement()) {
          rs = stmt.executeQuery(strSqlSel);
              while (rs.next()) {
                 // If several rows come back, the last one wins; if none come back, idBoss keeps
                 // its previous value. A non-numeric value throws NumberFormatException, which the
                 // SQLException catch below does not handle.
                 idBoss=Integer.parseInt(rs.getString(1).trim());

                        }
        rs.close();
        i=0;
        

          
        } catch (SQLException ex) { 
           i++;

           System.out.println(i+"  Попытка чтения из  БД"); 
            if (i>500){
                System.exit(0);
            }
            else{
            idBossReturn(tmpStr); 
            }

        }
    

    return idBoss;
  
    }

    // получаем собичный набор выбоорки
    public static ResultSet getDateBase(String str){

    strSqlSel=str;

    
    System.out.println("*******Получение списка******");

    try {
          // The connection and statement stay open because the returned ResultSet needs them.
          // CbxForPanel and CbxForPanel2 close the connection through
          // rs.getStatement().getConnection().
          Connection conn = DriverManager.getConnection(conUrl);

          Statement stmt = conn.createStatement();
          rs = stmt.executeQuery(strSqlSel);
            i=0;
           }
        catch (Exception ex) { 
            i++;
            System.out.println(i+"  Попытка чтения из  БД "+ex); 
            if (i>500){
                System.exit(0);
            }
            else{
            getDateBase(strSqlSel); 
            }
                            }

    return rs;
               }

    //вносим изменения в ДБ
    public static void changeDateBase (String str){
        try (Connection conn = DriverManager.getConnection(conUrl);
          Statement stmt = conn.createStatement()) {
          stmt.executeUpdate(str);
            rs.close();
            conn.close();
            i=0;
          }catch (Exception ex) {

           i++;
           System.out.println(i+"  Попытка внесения изменений в БД");
            if (i>500){
                System.exit(0);
            }
            else{
            changeDateBase(str); 
            }
                               }

                          }


}
