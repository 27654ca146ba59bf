/*
 * Stand-in for com.rustamg:file-dialogs, which no registry here serves: picks an existing file;
 * a tap on a file selects it.
 */
package com.rustamg.filedialogs;

import java.io.File;

public class OpenFileDialog extends FileDialog {

    @Override
    protected void onFileClicked(File file) {
        select(file);
    }

    @Override
    protected String positiveText() {
        return null;
    }
}
