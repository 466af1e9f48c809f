package com.alibaba.surgeon.patch;

/**
 * What a patch's generated PatchClassProvider answers Surgeon: the names of the classes the patch
 * replaces (each with its "$surgeon" implementation in the patch).
 */
public interface IPatchClassProvider {
    String[] patchedClasses();
}
