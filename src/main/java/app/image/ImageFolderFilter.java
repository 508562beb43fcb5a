/*
 * FilenameFilter that accepts non-dot names containing ".png" or ".jpg". While filtering, it also
 * walks into each non-hidden subdirectory through MediaUtils.getImageFileFolders, adding folders
 * to the shared list.
 */
package app.image;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

final class ImageFolderFilter implements FilenameFilter {
    final ArrayList folders;

    ImageFolderFilter(final ArrayList folderList) {
        this.folders = folderList;
    }

    @Override
    public boolean accept(File dir, String name) {
        // 숨김 폴더 제외
        File sel = new File(dir, name);
        if (!sel.isHidden()) {
            if (sel.isDirectory()) {
                MediaUtils.getImageFileFolders(sel, folders);
            }
        }

        // 이미지 파일 만 포함
        return (name.contains(".png") || name.contains(".jpg")) &&
                !name.startsWith(".");
    }
}
