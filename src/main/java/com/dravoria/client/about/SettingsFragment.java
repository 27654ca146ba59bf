/*
 * Builds a settings screen that prepares the on-device developer environment: git identity and
 * defaults, yarn settings, an SSH key pair, known_hosts entries for two git hosts, and launcher
 * shortcuts. Each external step runs a bundled binary through runCmd, which wraps one child
 * process in an Observable. That Observable emits stdout on exit code zero and errors with stderr
 * otherwise. Click handlers that need the toolchain first read mDevToolInstalled, which is set
 * only when the injected view model reports an IDE version in onViewCreated. onCreatePreferences
 * wires the listeners and then probes the current state. Results arrive off the main thread, go
 * through runOnUiThread, and switch each preference's icon between ok and error.
 */
package com.dravoria.client.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.dravoria.client.Config;
import com.dravoria.client.MyTermShortcutReceiver;
import com.dravoria.client.MyVsCodeShortcutReceiver;
import com.dravoria.client.R;
import com.dravoria.client.dev.ui.AppDevActivity;
import com.dravoria.client.dev.ui.DevAppsViewModel;
import com.dravoria.client.nodejs.ChildProcess;
import com.dravoria.client.update.DownloadUpdateActivity;
import com.dravoria.client.utils.ActivityUtils;
import com.dravoria.client.utils.FilePath;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import jackpal.androidterm.Term;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The preference keys used here must exist in R.xml.dev_settings; each findPreference result is
 * used without a null check, so a key missing from the resource throws while the screen is
 * created.
 */
public class SettingsFragment extends DaggerPreferenceFragmentCompat  {

    private final String TAG = "SettingsFragment";

    /**
     * First git host: it feeds the copy, check and known_hosts preferences without a suffix, and
     * it becomes the ssh target git@host.
     */
    private String GIT_HOST = "gitee.com";
    private String GITHUB_HOST = "github.com";

    /**
     * Passed to ssh-keyscan as -t, so the known_hosts line that gets appended carries only this
     * key type.
     */
    private String SSH_KEY_TYPE = "ecdsa-sha2-nistp256";

    /**
     * Kept as a field so the version observer in onViewCreated can hide or show it later.
     */
    Preference mDownloadDevTools;
    /**
     * False until the first version value arrives; read only through checkDevToolInstalled.
     */
    boolean mDevToolInstalled;

    @Inject
    DevAppsViewModel mDevAppsViewModel;

    /**
     * Returns the flag, and on false also shows a long toast asking for the tools first, so
     * callers only need to return.
     */
    private boolean checkDevToolInstalled() {
        if (mDevToolInstalled) {
            return true;
        }

        Toast.makeText(getContext(), "请先下载安装开发工具", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before any findPreference below, since those keys come from this resource.
        setPreferencesFromResource(R.xml.dev_settings, rootKey);

        Preference btnGitConfig = findPreference("set_git_config_username_email_and_others");
        // Handlers return true in both branches, so a refused click still counts as handled.
        btnGitConfig.setOnPreferenceClickListener(preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            setGitConfig();
            return true;
        });

        Preference btnYarnConfig = findPreference("set_yarn_config");
        btnYarnConfig.setOnPreferenceClickListener(preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            setYarnConfig();
            return true;
        });

        Preference prefGitUserName = findPreference("git_config_username");
        // The edit is accepted at once while git config runs on an io thread; the reload
        // afterwards rewrites the text and summary from what git reports, so a failed write shows
        // the stored value instead.
        prefGitUserName.setOnPreferenceChangeListener((preference, newValue) -> {
            String value = newValue.toString();
            Observable<String> o = Observable.just("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap((v) -> {
                        return doSetGitConfig("user.name", value);
                    });
            // Error and completion both reload without a toast; the emitted stdout is ignored.
            o.subscribe((s) -> { }, (e) -> {
                loadGitConfig(false);
            }, () -> {
                loadGitConfig(false);
            });
            return true;
        });

        Preference prefGitEmail = findPreference("git_config_email");
        // Same flow as the user name, writing user.email.
        prefGitEmail.setOnPreferenceChangeListener((preference, newValue) -> {
            String value = newValue.toString();
            Observable<String> o = Observable.just("1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap((v) -> {
                        return doSetGitConfig("user.email", value);
                    });
            o.subscribe((s) -> { }, (e) -> {
                loadGitConfig(false);
            }, () -> {
                loadGitConfig(false);
            });

            return true;
        });

        Preference prefGenSshKeyPair = findPreference("gen_ssh_key_pair");
        prefGenSshKeyPair.setOnPreferenceClickListener(preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            genSshKeyPair();
            return true;
        });

        Preference cpUpKey = findPreference("copy_ssh_public_key");
        cpUpKey.setOnPreferenceClickListener((preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            // The label only appears in the dialog text; the link is opened if the user confirms.
            copySshPublicKey("码云(Gitee.com)", "https://gitee.com/profile/sshkeys");
            return true;
        }));

        Preference chUpKey = findPreference("check_ssh_public_key_setting");
        chUpKey.setOnPreferenceClickListener((preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            // An explicit click passes true to get a toast with the outcome; the startup probes
            // below pass false.
            syncSshPublicKeyUpload(true, GIT_HOST, "copy_ssh_public_key", "check_ssh_public_key_setting");
            return true;
        }));

        Preference addKnownHosts = findPreference("add_host_into_known_hosts");
        addKnownHosts.setOnPreferenceClickListener((preference) -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            addHostIntoKnownHosts(GIT_HOST, SSH_KEY_TYPE, "add_host_into_known_hosts");
            return true;
        });

        Preference cpUpKey_github = findPreference("copy_ssh_public_key_github");
        cpUpKey_github.setOnPreferenceClickListener((preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            copySshPublicKey(GITHUB_HOST, "https://github.com/settings/ssh/new");
            return true;
        }));
        Preference chUpKey_github = findPreference("check_ssh_public_key_setting_github");
        chUpKey_github.setOnPreferenceClickListener((preference -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            syncSshPublicKeyUpload(true, GITHUB_HOST, "copy_ssh_public_key_github", "check_ssh_public_key_setting_github");
            return true;
        }));

        Preference addKnownHosts_github = findPreference("add_host_into_known_hosts_github");
        addKnownHosts_github.setOnPreferenceClickListener((preference) -> {
            if (!checkDevToolInstalled()) {
                return true;
            }

            addHostIntoKnownHosts(GITHUB_HOST, SSH_KEY_TYPE, "add_host_into_known_hosts_github");
            return true;
        });

        // Not gated by checkDevToolInstalled, so it stays usable while the tools are absent.
        mDownloadDevTools = findPreference("download_dev_tools");
        mDownloadDevTools.setOnPreferenceClickListener((preference) -> {
            Intent intent = new Intent(getContext(), DownloadUpdateActivity.class);

            startActivity(intent);
            return true;
        });

        Preference openSettings = findPreference("open_app_detail");
        openSettings.setOnPreferenceClickListener((preference -> {
            showAppDetailScreen();
            return true;
        }));

        Preference createIdeShortCut = findPreference("create_ide_short_cut");
        createIdeShortCut.setOnPreferenceClickListener((preference -> {
            createIdeShortcut();
            return true;
        }));

        Preference createTermShortCut = findPreference("create_term_short_cut");
        createTermShortCut.setOnPreferenceClickListener((preference -> {
            createTermShortcut();
            return true;
        }));

        // Startup probes that only set icons, with toasts off; the git and yarn reloads run on io
        // threads.
        loadGitConfig(false);
        loadYarnConfig(false);

        // The key and known_hosts checks read files on this thread, while each
        // syncSshPublicKeyUpload starts its own ssh attempt.
        checkSshKeyStatus();
        checkKnownHostStatus(GIT_HOST, "add_host_into_known_hosts");
        checkKnownHostStatus(GITHUB_HOST, "add_host_into_known_hosts_github");
        syncSshPublicKeyUpload(false, GIT_HOST, "copy_ssh_public_key", "check_ssh_public_key_setting");
        syncSshPublicKeyUpload(false, GITHUB_HOST, "copy_ssh_public_key_github", "check_ssh_public_key_setting_github");
    }

    /**
     * Appends the host's scanned key to known_hosts unless a line for it already exists. The
     * lookup runs synchronously; ssh-keyscan runs on an io thread, and the append and icon refresh
     * run on the main thread. Failures of the scan or the append reach an empty error handler, so
     * the icon stays as it was.
     */
    private void addHostIntoKnownHosts(final String host, String keyType, final String key) {
        try {
            if (checkKnownHost(host)) {
                Toast.makeText(getContext(), "主机名已经在已知主机名中", Toast.LENGTH_LONG).show();
            } else {
                getHostSshKey(host, keyType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map((hostKey) -> {
                            // addToKnownHost may throw IOException, which RxJava's map function
                            // allows; it turns into onError.
                            addToKnownHost(hostKey);
                            return true;
                        })
                        .subscribe((f) -> {
                            // Re-reads known_hosts instead of assuming the append worked, so the
                            // icon reflects the file.
                            checkKnownHostStatus(host, key);
                        }, (e) -> {

                        });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the public key, puts it on the clipboard, then offers to open host_url in the in-app
     * browser.
     */
    private void copySshPublicKey(String host, String host_url) {
        File file = new File(FilePath.getHomeAbsolutePath() + "/.ssh/id_rsa.pub");
        // On success onNext shows the dialog and onComplete shows the copied toast, so both
        // appear; onError shows the exception message, such as the missing-key text thrown below.
        DisposableObserver<Boolean> o = new DisposableObserver<Boolean>() {
            @Override
            public void onComplete() {
                Toast.makeText(getContext(), "安全外壳（SSH）公钥已经复制到剪贴板", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(Boolean f) {
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle("添加安全外壳（SSH）公钥")
                        .setMessage("是否将复制的安全外壳（SSH）公钥添加到" + host + "？")
                        .setNegativeButton("不设置", (dialogInterface, i) -> {
                        }).setPositiveButton("设置到" + host, (dialogInterface, i) -> {
                            ActivityUtils.startWebActivity(getContext(), host_url);
                        }).create();
                dialog.show();
            }
        };

        Observable.just(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((f) -> {
                    // Checked inside the chain so a missing key becomes onError with a readable
                    // message.
                    if (!file.exists()) {
                        throw new Exception("安全外壳（SSH）密钥不存在，请先生成它。");
                    }

                    // The stream is closed through the reader's try-with-resources. Each line gets
                    // a trailing newline, so a one-line key ends with exactly one.
                    InputStream inputStream = new FileInputStream(f);
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                            sb.append("\n");
                        }
                    }

                    return sb.toString();
                })
                .map((ssh_key) -> {
                    // Runs on the main thread because of observeOn above; the true it returns is
                    // only there to trigger onNext and the dialog.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("SSH public key", ssh_key);
                    clipboard.setPrimaryClip(clip);
                    return true;
                })
                .subscribeWith(o);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed once per view and bound to its lifecycle, so the observer goes with the view.
        mDevAppsViewModel.getDevIdeVersion().observe(getViewLifecycleOwner(), (version) -> {
            // Builds below MIN_DEV_TOOLS_VERSION count as not installed. Every guarded click checks
            // this flag, so until the first value arrives all of them are refused.
            mDevToolInstalled = version >= Config.MIN_DEV_TOOLS_VERSION;
            // Hidden while the tools are installed, and shown again if a later value falls below
            // the minimum.
            mDownloadDevTools.setVisible(!mDevToolInstalled);
        });
    }

    /**
     * Sets the icon of the preference named by key: ok when known_hosts has a line for host, error
     * when it has none or cannot be read.
     */
    private void checkKnownHostStatus(String host, final String key) {
        Preference pref = findPreference(key);
        try {
            if (checkKnownHost(host)) {
                pref.setIcon(R.drawable.ic_pre_ok);
            } else {
                pref.setIcon(R.drawable.ic_pre_error);
            }
        } catch (IOException e) {
            e.printStackTrace();
            pref.setIcon(R.drawable.ic_pre_error);
        }
    }

    /**
     * Looks only at the private key file; the public key that copySshPublicKey reads is not
     * checked here.
     */
    private void checkSshKeyStatus() {
        File file = new File(FilePath.getHomeAbsolutePath() + "/.ssh/id_rsa");
        Preference pref = findPreference("gen_ssh_key_pair");
        pref.setIcon(file.exists() ? R.drawable.ic_pre_ok : R.drawable.ic_pre_error);
    }

    /**
     * Runs the bundled ssh-keygen to create the key pair in the home .ssh directory, refusing if
     * the private key already exists.
     */
    private void genSshKeyPair() {
        File sshFile = new File(FilePath.getHomeAbsolutePath() + "/.ssh/id_rsa");
        if (sshFile.exists()) {
            Toast.makeText(getContext(), "安全外壳（SSH）密钥已经存在，不需要生成。", Toast.LENGTH_LONG).show();
            return;
        }

        // Created first so ssh-keygen has a directory to write into.
        File sshDir = new File(FilePath.getHomePath(), ".ssh");
        if (!sshDir.exists()) {
            sshDir.mkdirs();
        }
        String cmd = FilePath.getAppBinPath().getAbsolutePath() + "/lib_ssh-keygen.so";
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<>();
        // -f fixes the output path to sshFile, and -N supplies the passphrase on the command line
        // so ssh-keygen does not prompt.
        args.add("-f");
        args.add(sshFile.getAbsolutePath());
        args.add("-N");
        args.add("");

        // No schedulers are applied here, so both outcomes are posted to the UI thread explicitly;
        // refreshing the icon then confirms that the file exists.
        Observable<String> o = runCmd(cmd, pwd, args);
        o.subscribe((data) -> {
            runOnUiThread(() -> {
                Toast.makeText(getContext(), "生成ssh key成功。", Toast.LENGTH_LONG).show();
                checkSshKeyStatus();
            });
        }, (e) -> {
            runOnUiThread(() -> Toast.makeText(getContext(), "生成ssh key失败。", Toast.LENGTH_LONG).show());
        });
    }

    /**
     * Asks the launcher to pin a shortcut that opens AppDevActivity, and does nothing when pinning
     * is unsupported. The fixed id means a repeated request refers to the same shortcut.
     */
    private void createIdeShortcut() {
        Context actContext = getContext();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(actContext)) {
            Intent shortcutInfoIntent = new Intent(actContext, AppDevActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(actContext, "The only id")
                    .setIcon(IconCompat.createWithResource(actContext, R.mipmap.ic_ide_launcher))
                    .setShortLabel(getResources().getString(R.string.jtu_ide_name))
                    .setIntent(shortcutInfoIntent)
                    .build();

            // The broadcast to MyVsCodeShortcutReceiver fires only once the pin succeeds; request
            // code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this receiver.
            Intent pinnedShortcutCallbackIntent = new Intent(actContext, MyVsCodeShortcutReceiver.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(actContext, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(actContext,
                    info, successCallback.getIntentSender());
        }

        return;
    }

    /**
     * Mirrors createIdeShortcut for the terminal activity, with a separate id and receiver so the
     * two shortcuts can coexist.
     */
    private void createTermShortcut() {
        Context actContext = getContext();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(actContext)) {
            Intent shortcutInfoIntent = new Intent(actContext, Term.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(actContext, "The only id2")
                    .setIcon(IconCompat.createWithResource(actContext, R.drawable.ic_term_launcher))
                    .setShortLabel(getResources().getString(R.string.application_terminal))
                    .setIntent(shortcutInfoIntent)
                    .build();

            Intent pinnedShortcutCallbackIntent = new Intent(actContext, MyTermShortcutReceiver.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(actContext, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(actContext,
                    info, successCallback.getIntentSender());
        }

        return;
    }

    /**
     * Opens the system app-details page for this package; NEW_TASK lets it start as its own task.
     */
    private void showAppDetailScreen() {
        Intent myAppSettings = new Intent();
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(myAppSettings);
    }

    /**
     * Runs git config --global key and copies the trimmed output into pref on the UI thread. A
     * nonzero exit or empty output does not signal an error; it clears the text and summary and
     * sets the error icon instead.
     */
    private Observable<Void> doLoadGitConfig(String key, EditTextPreference pref) {
        return new Observable<Void>() {
            @Override
            protected void subscribeActual(Observer<? super Void> observer) {
                List<String> args = new ArrayList<>();
                args.add("config");
                args.add("--global");
                args.add(key);
                String pwd = FilePath.getHomeAbsolutePath();
                Process task = ChildProcess.startCmd(FilePath.GIT_BIN_PATH, pwd, args, null, (code, result, stderr) -> {
                    if (code == 0 && !TextUtils.isEmpty(result)) {
                        runOnUiThread(() -> {
                            String value = result.trim();
                            pref.setSummary(value);
                            pref.setText(value);
                            pref.setIcon(R.drawable.ic_pre_ok);
                        });
                    } else {
                        runOnUiThread(() -> {
                            pref.setSummary("");
                            pref.setText("");
                            pref.setIcon(R.drawable.ic_pre_error);
                        });

                    }

                    observer.onNext(null);
                    observer.onComplete();
                });

                // When no process starts, this only completes, without emitting or touching pref.
                if (task == null) {
                    observer.onComplete();
                }

                return;
            }
        };
    }

    /**
     * Unlike doLoadGitConfig, this passes a nonzero exit on as an error. git config exits nonzero
     * for an unset key, so an unset core.quotepath marks the git button red.
     */
    private Observable<String> doLoadGitConfigValue(String key) {
        String cmd = FilePath.GIT_BIN_PATH;
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<>();
        args.add("config");
        args.add("--global");
        args.add(key);

        return runCmd(cmd, pwd, args);
    }

    /**
     * Chains three lookups in order: user name, user email, then core.quotepath. The button turns
     * ok when the chain emits and error when any step errors. showToast is true only after
     * setGitConfig, so startup and field edits stay silent.
     */
    private void loadGitConfig(boolean showToast) {
        Observable<String> o = Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((v) -> {
                    EditTextPreference pref = findPreference("git_config_username");
                    return doLoadGitConfig("user.name", pref);
                })
                .flatMap((v) -> {
                    EditTextPreference pref = findPreference("git_config_email");
                    return doLoadGitConfig("user.email", pref);
                })
                .flatMap((v) -> {
                    // Git 操作是否去特殊字符
                    return doLoadGitConfigValue("core.quotepath");
                });

        o.subscribe((s) -> runOnUiThread(() -> {
            findPreference("set_git_config_username_email_and_others").setIcon(R.drawable.ic_pre_ok);
            if (showToast) {
                Toast.makeText(getContext(), "Git 配置成功。", Toast.LENGTH_LONG).show();
            }
        }), (e) -> runOnUiThread(() -> {
            findPreference("set_git_config_username_email_and_others").setIcon(R.drawable.ic_pre_error);
            if (showToast) {
                Toast.makeText(getContext(), "Git 配置失败。", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * Writes key and value to the global git config, run from the home directory; on success
     * stdout is emitted.
     */
    private Observable<String> doSetGitConfig(String key, String value) {
        String cmd = FilePath.GIT_BIN_PATH;
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<>();
        args.add("config");
        args.add("--global");
        args.add(key);
        args.add(value);

        return runCmd(cmd, pwd, args);
    }

    /**
     * Writes core.quotepath=false, then core.pager=more; if the first write fails, the second is
     * skipped. Both outcomes reload with showToast true, so the toast reports the reloaded state,
     * not the write itself.
     */
    private void setGitConfig() {
        Observable<String> o = Observable.just("1")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((v) -> {
                    //  将默认路径引用-号转义成八进制，默认是 true
                    return doSetGitConfig("core.quotepath", "false");
                })
                .flatMap((v) -> {
                    return doSetGitConfig("core.pager", "more");
                });

        o.subscribe((s) -> { }, (e) -> {
            loadGitConfig(true);
        }, () -> {
            loadGitConfig(true);
        });
    }

    /**
     * Emits true only when the trimmed output equals value: output "x" plus a newline, checked
     * against "x", gives true, and empty output gives false.
     */
    private Observable<Boolean> checkYarnConfigValue(String key, String value) {
        return doLoadYarnConfigValue(key).map((v) -> {
            if (!TextUtils.isEmpty(v) && TextUtils.equals(value, v.trim())) {
                return true;
            }

            return false;
        });
    }

    /**
     * Runs the yarn script under the bundled node binary with config get key.
     */
    private Observable<String> doLoadYarnConfigValue(String key) {
        String cmd = FilePath.getAppBinPath().getAbsolutePath() + "/lib_node.so";
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<>();
        args.add(FilePath.getHomeBinPath() + "/yarn");
        args.add("config");
        args.add("get");
        args.add(key);

        return runCmd(cmd, pwd, args);
    }

    /**
     * script-shell is checked first. On a mismatch the registry lookup is skipped and false is
     * emitted, so the ok icon needs both values to match.
     */
    private void loadYarnConfig(boolean showToast) {
        Observable<Boolean> o = Observable.just("1")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((v) -> {
                    return checkYarnConfigValue("script-shell", FilePath.JTU_SH_BIN_PATH);
                })
                .flatMap((v) -> {
                    if (v) {
                        return checkYarnConfigValue("registry", "https://registry.npmmirror.com");
                    } else {
                        return Observable.just(false);
                    }
                });

        o.subscribe((v) -> runOnUiThread(() -> {
            if (v) {
                findPreference("set_yarn_config").setIcon(R.drawable.ic_pre_ok);
                if (showToast) {
                    Toast.makeText(getContext(), "yarn 配置成功。", Toast.LENGTH_LONG).show();
                }
            } else {
                findPreference("set_yarn_config").setIcon(R.drawable.ic_pre_error);
                if (showToast) {
                    Toast.makeText(getContext(), "yarn 配置失败。", Toast.LENGTH_LONG).show();
                }
            }
        }), (e) -> runOnUiThread(() -> {
            findPreference("set_yarn_config").setIcon(R.drawable.ic_pre_error);
            if (showToast) {
                Toast.makeText(getContext(), "yarn 配置失败。", Toast.LENGTH_LONG).show();
            }
        }));
    }

    /**
     * The reload with its toast runs only after both writes succeed. A failure in either write
     * leaves the icon unchanged and says so.
     */
    private void setYarnConfig() {
        Observable.just("1")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap((v) -> {
                    return setYarnScriptShell();
                })
                .flatMap((v) -> {
                    return setYarnRegistry();
                })
                .subscribe((v) -> loadYarnConfig(true), (e) -> runOnUiThread(() ->
                        Toast.makeText(getContext(), "yarn 配置失败。", Toast.LENGTH_LONG).show()));
    }

    /**
     * Static, so no fragment instance is needed; both yarn setters go through doSetYarnConfig.
     */
    public static Observable<String> setYarnScriptShell() {
        return doSetYarnConfig("script-shell", FilePath.JTU_SH_BIN_PATH);
    }

    public static Observable<String> setYarnRegistry() {
        return doSetYarnConfig("registry", "https://registry.npmmirror.com");
    }

    /**
     * Runs yarn config set key value -g under the bundled node binary, from the home directory.
     */
    public static Observable<String> doSetYarnConfig(String key, String value) {
        String cmd = FilePath.getAppBinPath().getAbsolutePath() + "/lib_node.so";
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<>();
        args.add(FilePath.getHomeBinPath() + "/yarn");
        args.add("config");
        args.add("set");
        args.add(key);
        args.add(value);
        args.add("-g");

        return runCmd(cmd, pwd, args);
    }

    /**
     * Scans known_hosts for a line whose first space-separated field equals hostname exactly and
     * that has at least three fields. Comment lines are skipped and a missing file gives false;
     * hashed or bracketed host entries never match the plain name.
     */
    private boolean checkKnownHost(final String hostname) throws IOException {
        File knownHostsFile = new File(FilePath.getHomeAbsolutePath() + "/.ssh/known_hosts");
        if (!knownHostsFile.exists()) {
            return false;
        }

        try (BufferedReader br = new BufferedReader(new FileReader(knownHostsFile))) {
            for (String line; (line = br.readLine()) != null; ) {
                if (line.startsWith("#")) {
                    continue;
                }

                String[] fields = line.split(" ");
                if (fields.length >= 3 && TextUtils.equals(fields[0], hostname)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Writes a newline before the key so the entry starts on its own line even when the file has
     * no trailing newline; the true passed to FileWriter opens it for appending.
     */
    private void addToKnownHost(String hostKey)  throws IOException {
        File sshDir = new File(FilePath.getHomePath(), ".ssh");
        if (!sshDir.exists()) {
            sshDir.mkdirs();
        }
        File knownHost = new File(sshDir, "known_hosts");
        try (BufferedWriter hosts = new BufferedWriter(
                new FileWriter(knownHost, true))){
            hosts.newLine();
            hosts.append(hostKey);
        }
    }

    /**
     * Runs ssh-keyscan -t type host; the stdout it emits is the text that addHostIntoKnownHosts
     * appends.
     */
    private Observable<String> getHostSshKey(String host, String type) {
        String cmd = FilePath.getAppBinPath().getAbsolutePath() + "/lib_ssh-keyscan.so";
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<String>();
        args.add("-t");
        args.add(type);
        args.add(host);

        return runCmd(cmd, pwd, args);
    }

    /**
     * Cold Observable: each subscription starts a new process. Exit code 0 emits stdout, with null
     * turned into an empty string; any other code errors, using stderr as the message. A process
     * that cannot start errors with a fixed message.
     */
    public static Observable<String> runCmd(String cmd, String pwd, List<String> args) {
        return new Observable<String>() {
            @Override
            protected void subscribeActual(final Observer<? super String> observer) {
                Process task = ChildProcess.startCmd(cmd, pwd, args, null, (code, result, stderr) -> {
                    if (code == 0) {
                        observer.onNext(result == null ? "" : result);
                    } else {
                        observer.onError(new Exception(stderr));
                    }

                    observer.onComplete();
                });

                if (task == null) {
                    observer.onError(new Exception("不能启动应用"));
                    observer.onComplete();
                }

                return;
            }
        };
    }

    /**
     * Tests whether the host accepts this device's key by running ssh -T git@host with password
     * authentication off, so no password prompt appears. The host's reply can arrive through
     * either path, since a nonzero exit puts stderr into the error message; that is why both
     * branches search the text for "successfully".
     */
    private void syncSshPublicKeyUpload(boolean showToast, String host, String source_key, String dest_key) {
        String cmd = FilePath.getAppBinPath().getAbsolutePath() + "/lib_ssh.so";
        String pwd = FilePath.getHomeAbsolutePath();
        List<String> args = new ArrayList<String>();
        args.add("-T");
        args.add("-o");
        args.add("PasswordAuthentication=no");
        args.add("git@" + host);

        Observable<String> o = runCmd(cmd, pwd, args);
        o.subscribe((data) -> {
            Log.d(TAG, data);

            // One result sets both icons, the copy one and the check one, together.
            if (data.indexOf("successfully") > 0) {
                runOnUiThread(() -> {
                    Preference pref_src = findPreference(source_key);
                    pref_src.setIcon(R.drawable.ic_pre_ok);
                    Preference pref_dst = findPreference(dest_key);
                    pref_dst.setIcon(R.drawable.ic_pre_ok);
                    if (showToast) {
                        Toast.makeText(getContext(), "Git安全外壳(SSH)已经设置成功。", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                runOnUiThread(() -> {
                    Preference pref_src = findPreference(source_key);
                    pref_src.setIcon(R.drawable.ic_pre_error);
                    Preference pref_dst = findPreference(dest_key);
                    pref_dst.setIcon(R.drawable.ic_pre_error);
                    if (showToast) {
                        Toast.makeText(getContext(), "该设备上的Git安全外壳(SSH)公钥好像没有。请复制Git 安全外壳（SSH）公钥并设置", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }, (e) -> {
            Log.d(TAG, e.getMessage());

            String msg = e.getMessage();
            if (msg != null && msg.indexOf("successfully") > 0) {
                runOnUiThread(() -> {
                    Preference pref_src = findPreference(source_key);
                    pref_src.setIcon(R.drawable.ic_pre_ok);
                    Preference pref_dst = findPreference(dest_key);
                    pref_dst.setIcon(R.drawable.ic_pre_ok);
                    if (showToast) {
                        Toast.makeText(getContext(), "Git安全外壳(SSH)已经设置成功。", Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                runOnUiThread(() -> {
                    Preference pref_src = findPreference(source_key);
                    pref_src.setIcon(R.drawable.ic_pre_error);
                    Preference pref_dst = findPreference(dest_key);
                    pref_dst.setIcon(R.drawable.ic_pre_error);
                    if (showToast) {
                        Toast.makeText(getContext(), "该设备上的Git安全外壳(SSH)公钥好像没有。请复制Git 安全外壳（SSH）公钥并设置", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Posts r to the activity's UI thread, or drops it when the fragment has no activity or the
     * activity is finishing or destroyed, so late process results never touch a dead screen.
     */
    private void runOnUiThread(Runnable r) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(r);
    }
}
