/*
 * Stand-in for the app's LD_PRELOAD library (libpreload.so): the programs the app runs find their
 * files (~/.ssh and the like) in the app's home, $HOME, as on the device, rather than in the
 * home of the machine's passwd entry.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <pwd.h>
#include <stdlib.h>

struct passwd *getpwuid(uid_t uid) {
    static struct passwd *(*real)(uid_t);
    if (!real) {
        real = (struct passwd *(*)(uid_t)) dlsym(RTLD_NEXT, "getpwuid");
    }
    struct passwd *pw = real(uid);
    char *home = getenv("HOME");
    if (pw != NULL && home != NULL) {
        pw->pw_dir = home;
    }
    return pw;
}

int getpwuid_r(uid_t uid, struct passwd *pwd, char *buf, size_t len, struct passwd **result) {
    static int (*real)(uid_t, struct passwd *, char *, size_t, struct passwd **);
    if (!real) {
        real = (int (*)(uid_t, struct passwd *, char *, size_t, struct passwd **)) dlsym(RTLD_NEXT, "getpwuid_r");
    }
    int ret = real(uid, pwd, buf, len, result);
    char *home = getenv("HOME");
    if (ret == 0 && *result != NULL && home != NULL) {
        (*result)->pw_dir = home;
    }
    return ret;
}
