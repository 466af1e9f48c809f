/*
 * Stand-in for the Bee database library's CipherGenerator (the maker's ORM over its encrypted SQLite,
 * not served): makes the password of an encrypted database.
 */
package com.alibaba.bee;

public interface CipherGenerator {
    String generate();
}
