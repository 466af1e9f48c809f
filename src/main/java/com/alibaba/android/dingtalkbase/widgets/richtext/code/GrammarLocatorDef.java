package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import java.util.Collections;
import java.util.Set;

import io.noties.prism4j.GrammarLocator;
import io.noties.prism4j.Prism4j;

/**
 * Stand-in for the grammar locator prism4j's annotation processor generates from a bundle of
 * language grammars (io.noties:prism4j-bundler). No grammar bundle is declared in the program and
 * the build runs no annotation processing, so it knows no language: Prism4jSyntaxHighlight then
 * hands a code block back unhighlighted.
 */
public class GrammarLocatorDef implements GrammarLocator {
    @Override
    public Prism4j.Grammar grammar(Prism4j prism4j, String language) {
        return null;
    }

    @Override
    public Set<String> languages() {
        return Collections.emptySet();
    }
}
