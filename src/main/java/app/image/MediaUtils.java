/*
 * Static helpers: character conversion, YouTube link extraction and video-id parsing, centring
 * arithmetic, file-name parsing, recursive image-folder collection (working with
 * ImageFolderFilter), class-name shortening used by AppLog, and a phone-number format check.
 */
package app.image;

import android.graphics.Point;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaUtils {
    public static String convertUnicode(int unicode) {
        try {
            // Parsing the hex text in base 16 gives back the same int. A negative input yields
            // eight hex digits that overflow parseInt, so null is returned. The char cast keeps
            // only the low 16 bits, e.g. 0x1F600 becomes 0xF600.
            int decimal = Integer.parseInt(String.valueOf(Integer.toHexString(unicode)), 16);
            return String.valueOf((char) decimal);
        } catch (Exception ignore) {

        }

        return null;
    }

    public static ArrayList<String> findYoutubeLinks(String msg) {
        String regex = "\\(?\\b(https?://w?w?w?[.]?youtu.?be)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        ArrayList<String> result = new ArrayList<String>();
        Matcher m = Pattern.compile(regex).matcher(msg);
        while (m.find()) {
            String data = m.group();
            if (data.startsWith("(") && data.endsWith(")")) {
                char[] temp = data.toCharArray();
                char[] dest = new char[temp.length - 2];
                System.arraycopy(temp, 1, dest, 0, temp.length - 2);
                data = new String(dest);
                System.out.println("Finally Url =" + data);
            }

            result.add(data);
        }

        return result;
    }

    public static Point getCenterMargin(Point container, Point parent, Point child) {
        Point margin = new Point();
        // Integer division truncates. Example: parent 100x80, child 40x20 and container (10,5)
        // give (60/2+10, 60/2+5) = (40,35).
        margin.x = (parent.x - child.x)/2 + container.x ;
        margin.y = (parent.y - child.y)/2 + container.y ;

        return margin;
    }

    public static String getFileName(String data) {
        int pos1 = data.lastIndexOf("/");
        int pos2 = data.lastIndexOf(".");
        // Example: "/sdcard/a/pic.jpg" gives "pic". A path with no slash, or no dot after the last
        // slash, gives null.
        if(pos1 != -1 && pos2 > pos1) {
            return data.substring(pos1 + 1, pos2);
        }

        return null;
    }

    public static void getImageFileFolders(File dir, ArrayList<File> folderList) {
        // The filter recurses into subdirectories while listing, so the whole tree below dir is
        // visited. The call returns only image files here, and each image's parent folder is added
        // once.
        File[] subDirList = dir.listFiles(new ImageFolderFilter(folderList));
        if(subDirList != null) {
            for(File curSubDir : subDirList) {
                if(!folderList.contains(curSubDir.getParentFile())) {
                    folderList.add(curSubDir.getParentFile());
                }
            }
        }
    }

    public static String getSimpleClassName(StackTraceElement stackTrace) {
        String className = stackTrace.getClassName();
        int lastIndex = className.lastIndexOf('.');
        if (lastIndex>-1) {
            className = className.substring(lastIndex+1);
        }
        return className;
    }

    public static String getYoutubeVideoId(String url) {
        if(url != null && url.trim().length() > 0 && url.startsWith("http")) {
            final String expression =
                    "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            final Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            final Matcher matcher = pattern.matcher(url);
            if(matcher.matches()){
                String groupIndex1 = matcher.group(7);
                if(groupIndex1 != null && groupIndex1.length() == 11)
                    return groupIndex1;
            }

        }

        return "";
    }


    public static boolean isCellphone(String phoneNumber) {
        // Requires the whole string to match, e.g. "010-1234-5678"; a three-digit middle part such
        // as "011-123-4567" also passes.
        return phoneNumber.matches("(01[016789])-(\\d{3,4})-(\\d{4})");
    }
}
