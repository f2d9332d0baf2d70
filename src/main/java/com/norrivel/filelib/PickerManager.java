/*
 * Process-wide singleton holding the picker's settings, its file types and the current selection.
 * Selections live in two lists, documents for scanType 1 and other files for scanType 2, with one
 * shared count checked against maxCount. select and unselect keep the count in step and report it
 * to the listener. After reset nothing can be selected until setMaxCount runs, since reset leaves
 * maxCount at 0. DocScannerTask reads the file types built by initFileTypes and addFileType.
 */
package com.norrivel.filelib;

import com.norrivel.filelib.bean.BaseFile;
import com.norrivel.filelib.callback.PickerManagerListener;

import java.util.ArrayList;

public class PickerManager {

    /**
     * Created eagerly when the class loads, so every caller shares the same state for the life of
     * the process.
     */
    private static PickerManager INSTANCE = new PickerManager();

    private int maxCount = 9;
    /**
     * Combined size of both selection lists, compared with maxCount by canAddMore.
     */
    private int count;

    private PickerManagerListener listener;

    private int themeRes = R.style.AppTheme;
    private boolean showAllFiles = true;
    private boolean showRecent = true;
    private boolean showHidden = false;
    private boolean showFolders = true;
    private boolean allowDirectory;
    private boolean cameraEnabled;
    
    private ArrayList<String> paths;
    private ArrayList<String> selectedDocs = new ArrayList<>();
    private ArrayList<String> selectedFiles = new ArrayList<>();

    private ArrayList<FileType> fileTypes = new ArrayList<>();

    private PickerManager() {

    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public void setThemeRes(int themeRes) {
        this.themeRes = themeRes;
    }

    public boolean canAddMore() {
        return count < maxCount;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    /***
     * 选择一个文档
     * scanType 为 1 时加入文档列表，为 2 时加入文件列表
     */
    public void select(String path, int scanType) {
        if (path != null && canAddMore()) {
            // A duplicate document path is ignored without counting, and any scanType other than 1
            // or 2 reaches the return. File paths are added even if already present.
            if (!selectedDocs.contains(path) && scanType == 1) {
                selectedDocs.add(path);
            } else if (scanType == 2) {
                selectedFiles.add(path);
            } else {
                return;
            }
            count++;

            if (listener != null) {
                listener.onCountChanged(count);
                // With maxCount 1 the picker is in single-choice mode, so the listener gets the
                // selected list right after the one pick.
                if (maxCount == 1) {
                    listener.onSelectionChanged(scanType == 1 ? getSelectedDocs() : getSelectedFiles());
                }
            }
        }
    }

    /***
     * 选择所有
     */
    public void selectAll(ArrayList<String> paths, int type) {
        // Each path goes through select, so the limit still applies: with maxCount 9 and 7 already
        // chosen, only the first two new paths out of five are taken.
        for (int i = 0; i < paths.size(); i++) {
            select(paths.get(i), type);
        }
    }

    public void initFileTypes() {
        // Returns early once the list has any entry, so repeated calls don't add the defaults
        // twice; a type added with addFileType before the first call also keeps the defaults out.
        if (fileTypes.size() > 0) return;
        fileTypes.add(new FileType("PDF", new String[]{"pdf"}, R.drawable.ic_pdf));
        fileTypes.add(new FileType("DOC", new String[]{"doc", "docx", "dot", "dotx"}, R.drawable.ic_doc));
        fileTypes.add(new FileType("PPT", new String[]{"ppt", "pptx"}, R.drawable.ic_ppt));
        fileTypes.add(new FileType("XLS", new String[]{"xls", "xlsx"}, R.drawable.ic_xls));
        fileTypes.add(new FileType("TXT", new String[]{"txt"}, R.drawable.ic_txt));
        // These extensions carry a leading dot, so they match only where a dot comes before them
        // in the path.
        fileTypes.add(new FileType("ZIP", new String[]{".zip",".rar"}, R.drawable.icon_zip));
        // An iconRes of 0 makes FileType.getIconRes fall back to the generic file icon.
        fileTypes.add(new FileType("XML", new String[]{".xml"},0));
    }

    /***
     * 添加一个自定义的文件类型
     */
    public void addFileType(FileType fileType) {
        this.fileTypes.add(fileType);
    }

    /***
     * 重置
     */
    public void reset() {
        selectedFiles.clear();
        selectedDocs.clear();
        count = 0;
        // maxCount drops to 0 as well, so canAddMore stays false until setMaxCount gives a new
        // limit.
        maxCount = 0;
    }

    public ArrayList<FileType> getFileTypes() {
        return fileTypes;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Maps each BaseFile to its path, keeping the input order.
     */
    public ArrayList<String> toPaths(ArrayList<BaseFile> files) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            paths.add(files.get(i).getPath());
        }
        return paths;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getSelectedFiles() {
        return selectedFiles;
    }

    public ArrayList<String> getSelectedDocs() {
        return selectedDocs;
    }

    public int getThemeRes() {
        return themeRes;
    }

    public boolean isShowAllFiles() {
        return showAllFiles;
    }

    public boolean isShowRecent() {
        return showRecent;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    public boolean isShowFolders() {
        return showFolders;
    }

    public boolean isAllowDirectory() {
        return allowDirectory;
    }

    public void unselect(String path, int type) {
        // A type-1 path is removed and counted down only if present; ArrayList.remove drops the
        // first matching entry. The listener hears the count on every call, whether or not
        // anything changed.
        if (type == 1 && selectedDocs.contains(path)) {
            selectedDocs.remove(path);
            count--;
        } else if (type == 2) {
            selectedFiles.remove(path);
            count--;
        }
        if (listener != null) {
            listener.onCountChanged(count);
        }
    }

    public void setShowAllFiles(boolean showAllFiles) {
        this.showAllFiles = showAllFiles;
    }

    public void setShowRecent(boolean showRecent) {
        this.showRecent = showRecent;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    public void setMaxCount(int maxCount) {
        // Clears both selections and the count before applying the new limit, so changing the
        // limit always starts a fresh selection.
        reset();
        this.maxCount = maxCount;
    }

    public void setListener(PickerManagerListener listener) {
        this.listener = listener;
    }

    public void setShowFolders(boolean showFolders) {
        this.showFolders = showFolders;
    }

    public void setAllowDirectory(boolean allowDirectory) {
        this.allowDirectory = allowDirectory;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }
}
