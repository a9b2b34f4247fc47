/*
 * Reports whether dir holds a regular file named fileName. A directory gives false.
 */
package unnamed;

import java.io.File;

public class FileUtil {
    public static boolean isFileExist(File dir, String fileName) {
        return new File(dir, fileName).isFile();
    }
}
