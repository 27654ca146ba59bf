#!/usr/bin/env bash
# Stand-in for the programs the app ships in its native library folder: makes the machine's own
# node, git, OpenSSH and bash available under the names the code runs (lib_node.so, lib_git.so,
# lib_ssh.so, lib_ssh-keygen.so, lib_ssh-keyscan.so, lib_jsh.so), and builds an empty
# libpreload.so for the LD_PRELOAD the code sets. Run by the build (Maven) into the folder given.
set -euo pipefail
dir=${1:?folder}
mkdir -p "$dir"
link() { ln -sf "$(command -v "$2")" "$dir/$1"; }
link lib_node.so node
link lib_git.so git
link lib_ssh.so ssh
link lib_ssh-keygen.so ssh-keygen
link lib_ssh-keyscan.so ssh-keyscan
link lib_jsh.so bash
[ -f "$dir/libpreload.so" ] || gcc -shared -fPIC -x c /dev/null -o "$dir/libpreload.so"
