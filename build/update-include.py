#!/usr/bin/env python3
"""Rewrites build/include.txt with every file of src/main/java and stubs/java that compiles,
together with all it needs.

Run from the repository's root after `mvn -q generate-sources` (which leaves the class paths
and the R classes in target/). It starts from every file, compiles Kotlin (seeing the Java
sources) and then javac (seeing Kotlin's classes), drops each file that shows an error, and
goes round until neither compiler reports one. With --from-list it starts from the files that
build/include.txt names instead of from every file.
"""
import os, re, subprocess, sys

T = "target"
ROOTS = ["src/main/java", "stubs/java"]
ERROR = re.compile(r"^(?:e: )?(?:file://)?(/?[^\s:]+\.(?:java|kt)):\d+(?::\d+)?: error:", re.M)


def sources():
    found = set()
    for root in ROOTS:
        for dirpath, _, names in os.walk(root):
            found.update(os.path.join(dirpath, n) for n in names if n.endswith((".java", ".kt")))
    return found


def r_sources():
    return [os.path.join(d, n) for d, _, ns in os.walk(T + "/generated-sources/r") for n in ns]


def run(cmd, argfile):
    with open(argfile, "w") as f:
        f.write("\n".join(cmd[1:]))
    out = subprocess.run([cmd[0], "@" + argfile], capture_output=True, text=True)
    text = out.stdout + out.stderr
    bad = {os.path.relpath(os.path.abspath(p)) for p in ERROR.findall(text)}
    if out.returncode != 0 and not bad:
        sys.exit("compiler failed with no file to blame:\n" + text[-3000:])
    return bad


def main():
    cp = open(T + "/compile.cp").read().strip()
    kotlinc_cp = open(T + "/kotlinc.cp").read().strip()
    if "--from-list" in sys.argv:
        kept = {l.strip() for l in open("build/include.txt") if l.strip() and not l.startswith("#")}
    else:
        kept = sources()
    rounds = 0
    while True:
        rounds += 1
        kept = {p for p in kept if os.path.exists(p)}
        kt_out, java_out = T + "/include-check/kotlin", T + "/include-check/java"
        subprocess.run(["rm", "-rf", T + "/include-check"])
        os.makedirs(kt_out)
        os.makedirs(java_out)
        bad = set()
        kotlin = sorted(p for p in kept if p.endswith(".kt"))
        if kotlin:
            bad = run(["java", "-Xmx8g", "-cp", kotlinc_cp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                       "@build/kotlinc.args",
                       "-cp", cp, "-d", kt_out] + sorted(kept) + r_sources(), T + "/include-check.kotlin.args")
        if not bad:
            java = sorted(p for p in kept if p.endswith(".java"))
            # Kotlin's fresh output comes first: target/classes (on compile.cp for the AARs'
            # classes) may still hold an earlier build's classes of the same names.
            bad = run(["javac", "-J-Xmx8g", "-nowarn", "-Xlint:none", "-proc:none", "-Xmaxerrs", "1000000",
                       "--release", "17", "-encoding", "UTF-8", "-cp", kt_out + os.pathsep + cp, "-d", java_out]
                      + java + r_sources(), T + "/include-check.javac.args")
        print(f"round {rounds}: {len(kept)} files, {len(bad)} with errors", flush=True)
        if not bad:
            break
        kept -= bad
    with open("build/include.txt", "w") as f:
        f.write("# Files that the build compiles (build/update-include.py writes it; see README.md)\n")
        f.write("".join(p + "\n" for p in sorted(kept)))


if __name__ == "__main__":
    main()
