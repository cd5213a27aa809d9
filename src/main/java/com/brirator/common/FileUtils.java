/*
 * Whole-file text read and write helpers that report failure by a false or null result rather than
 * by throwing.
 */
package com.brirator.common;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class FileUtils {

    /**
     * Creates missing parent directories, then replaces any existing content; a bare file name has
     * no parent, so getParentFile returns null, and the resulting exception is caught and gives
     * false.
     */
    public static boolean writeFile(String filePath, String content) {
        try {
            if (!new File(filePath).getParentFile().exists()) {
                new File(filePath).getParentFile().mkdirs();
            }
            try (FileWriter fileWriter = new FileWriter(new File(filePath))) {
                fileWriter.write(content);
                fileWriter.flush();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads 1024-char chunks with the platform default charset; a missing or unreadable file
     * yields null, and an empty file yields an empty string.
     */
    public static String readFile(String fileName) {
        try (FileReader fileReader = new FileReader(new File(fileName))) {
            StringBuffer stringBuffer = new StringBuffer();
            char buf[] = new char[1024];
            int len;
            while (-1 != (len = fileReader.read(buf))) {
                stringBuffer.append(buf, 0, len);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
