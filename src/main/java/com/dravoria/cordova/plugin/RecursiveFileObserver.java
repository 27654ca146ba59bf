/*
 * Watches a folder tree with one inner FileObserver per folder, since one FileObserver sees only
 * its own folder. startWatching walks the tree depth-first with a stack and starts an observer on
 * each folder it reaches. Each inner observer turns its relative event path into a full one,
 * starts watching a newly created subfolder, and forwards events that match the caller's mask. The
 * observer list is locked by itself, shared by start, stop and the watch calls made from event
 * threads.
 */
package com.dravoria.cordova.plugin;

import android.os.FileObserver;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A FileObserver over a folder and all its subfolders. onEvent gets the full path of the file the
 * event is about; folders made while watching are watched too.
 */
public abstract class RecursiveFileObserver extends FileObserver {

    private final String mPath;
    private final int mMask;
    private final List<SingleFileObserver> mObservers = new ArrayList<>();

    public RecursiveFileObserver(String path, int mask) {
        super(path, mask);
        mPath = path;
        mMask = mask;
    }

    @Override
    public void startWatching() {
        synchronized (mObservers) {
            // A repeat call while observers exist adds no duplicates; stopWatching empties the
            // list so that watching can start again.
            if (!mObservers.isEmpty()) {
                return;
            }
            Stack<String> stack = new Stack<>();
            stack.push(mPath);
            while (!stack.isEmpty()) {
                String parent = stack.pop();
                watch(parent);
                // listFiles returns null for an unreadable folder or one that no longer exists,
                // and then that branch is skipped.
                File[] files = new File(parent).listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            stack.push(f.getPath());
                        }
                    }
                }
            }
        }
    }

    private void watch(String path) {
        // CREATE is always watched, so a new subfolder is seen and watched in turn.
        SingleFileObserver observer = new SingleFileObserver(path, mMask | CREATE);
        mObservers.add(observer);
        observer.startWatching();
    }

    @Override
    public void stopWatching() {
        synchronized (mObservers) {
            for (SingleFileObserver observer : mObservers) {
                observer.stopWatching();
            }
            // Clearing lets a later startWatching build a fresh set.
            mObservers.clear();
        }
    }

    @Override
    public abstract void onEvent(int event, @Nullable String path);

    private class SingleFileObserver extends FileObserver {
        private final String mFolder;

        SingleFileObserver(String folder, int mask) {
            super(folder, mask);
            mFolder = folder;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            // A null path means the event concerns the watched folder itself.
            String fullPath = path == null ? mFolder : mFolder + "/" + path;
            if ((event & CREATE) != 0 && new File(fullPath).isDirectory()) {
                synchronized (mObservers) {
                    watch(fullPath);
                }
            }
            // Events that match only the added CREATE bit, when the caller's mask lacks it, serve
            // for tracking subfolders and are not forwarded.
            if ((event & mMask) != 0) {
                RecursiveFileObserver.this.onEvent(event, fullPath);
            }
        }
    }
}
