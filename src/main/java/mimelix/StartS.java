/*
 * Program entry point: reads settings.properties, sets the connection URL and office code, records
 * today's date, connects to the database and opens BaseForm.
 */
package mimelix;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class StartS {
    // код налогового органа, четыре цифры
    public static String strCodNO;
    // текущая дата в виде дд.мм.гггг
    public static String dateCorrent;

    public static void main(String[] args) throws IOException {
        // читаем настройки
        Properties prop = new Properties();
        // The file is read from the working directory. If it is missing, the IOException leaves
        // main.
        try (FileInputStream in = new FileInputStream("settings.properties")) {
            prop.load(in);
        }
        // When conUrl is absent from the file, the URL already held in DataBase.conUrl is kept.
        DataBase.conUrl = prop.getProperty("conUrl", DataBase.conUrl);
        strCodNO = prop.getProperty("codNO");
        dateCorrent = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

        DataBase.connDateBase();
        new BaseForm();
    }
}
