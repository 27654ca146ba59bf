#!/usr/bin/env bash
# Run by the build (Maven, before the tests) with the build folder: prepares the stand-ins.
# - native-lib/: the programs the app ships in its native library folder are the machine's own
#   node, git, OpenSSH and bash, linked under the names the code runs (lib_node.so, lib_git.so,
#   lib_ssh.so, lib_ssh-keygen.so, lib_ssh-keyscan.so, lib_jsh.so), with libpreload.so built
#   from stubs/libpreload.c.
# - standin/: the TLS key of the stand-in servers (stubs/server) and the trust store the tests
#   use.
# - dev-tools/: what the dev-tools archive holds: yarn (bin/yarn, lib/cli.js) from the npm
#   registry.
# - git hosts: gitee.com and github.com are an sshd of this machine's (openssh-server) on
#   127.0.0.22, named so in /etc/hosts, letting in user git with the keys of
#   git-hosts/authorized_keys. With no command it greets as the hosts do; git's own commands go to
#   git-shell, which serves the bare repositories under the user's home (~git/<owner>/<name>.git).
#   Needs root; skipped without it.
set -euo pipefail
stubs=$(cd "$(dirname "$0")" && pwd)
mkdir -p "${1:?build folder}"
target=$(cd "$1" && pwd)

lib=$target/native-lib
mkdir -p "$lib"
link() { ln -sf "$(command -v "$2")" "$lib/$1"; }
link lib_node.so node
link lib_git.so git
link lib_ssh.so ssh
link lib_ssh-keygen.so ssh-keygen
link lib_ssh-keyscan.so ssh-keyscan
link lib_jsh.so bash
[ "$lib/libpreload.so" -nt "$stubs/libpreload.c" ] || gcc -shared -fPIC -o "$lib/libpreload.so" "$stubs/libpreload.c" -ldl

tls=$target/standin
if [ ! -f "$tls/trust.p12" ]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext SAN=dns:www.appmaker.example,dns:mp.weixin.qq.com,dns:channels.weixin.qq.com,dns:weda-api.cloud.tencent.com \
    -keystore "$tls/standin.p12" -storetype PKCS12 -storepass standin -keypass standin 2>/dev/null
  keytool -exportcert -alias standin -keystore "$tls/standin.p12" -storepass standin -rfc -file "$tls/standin.pem" 2>/dev/null
  keytool -importcert -noprompt -alias standin -file "$tls/standin.pem" -keystore "$tls/trust.p12" \
    -storetype PKCS12 -storepass standin 2>/dev/null
fi

tools=$target/dev-tools
if [ ! -f "$tools/bin/yarn" ]; then
  rm -rf "$tools" && mkdir -p "$tools/bin" "$tools/lib"
  (cd "$target" && npm pack --silent yarn@1.22.22 >/dev/null)
  tar xzf "$target/yarn-1.22.22.tgz" -C "$tools"
  mv "$tools/package/bin/yarn.js" "$tools/bin/yarn"
  mv "$tools/package/lib/cli.js" "$tools/lib/cli.js"
  rm -rf "$tools/package" "$target/yarn-1.22.22.tgz"
fi

[ "$(id -u)" = 0 ] && [ -x /usr/sbin/sshd ] || exit 0
git_hosts=$target/git-hosts
mkdir -p "$git_hosts" /run/sshd
touch "$git_hosts/authorized_keys"
id -u git >/dev/null 2>&1 || useradd -m -s /bin/sh -p '*' git
grep -q "gitee.com github.com" /etc/hosts || printf '\n127.0.0.22 gitee.com github.com\n' >> /etc/hosts
[ -f "$git_hosts/ssh_host_ecdsa_key" ] || ssh-keygen -q -t ecdsa -N "" -f "$git_hosts/ssh_host_ecdsa_key"
cat > "$git_hosts/sshd_config" <<CONF
ListenAddress 127.0.0.22:22
HostKey $git_hosts/ssh_host_ecdsa_key
PidFile $git_hosts/sshd.pid
AuthorizedKeysFile $git_hosts/authorized_keys
StrictModes no
UsePAM no
PasswordAuthentication no
KbdInteractiveAuthentication no
AllowUsers git
PermitTTY no
ForceCommand if [ -z "\$SSH_ORIGINAL_COMMAND" ]; then echo "Hi git! You've successfully authenticated, but this host provides no shell access."; else exec git-shell -c "\$SSH_ORIGINAL_COMMAND"; fi
CONF
if [ -f "$git_hosts/sshd.pid" ] && kill -0 "$(cat "$git_hosts/sshd.pid")" 2>/dev/null; then
  kill -HUP "$(cat "$git_hosts/sshd.pid")"
else
  /usr/sbin/sshd -f "$git_hosts/sshd_config"
fi
