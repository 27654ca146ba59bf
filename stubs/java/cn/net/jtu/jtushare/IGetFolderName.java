/*
 * Stand-in for cn.net.jtu.jtushare, a library no registry here serves: names a project folder.
 */
package cn.net.jtu.jtushare;

import java.io.File;

public interface IGetFolderName {
    String getName(File folder);
}
