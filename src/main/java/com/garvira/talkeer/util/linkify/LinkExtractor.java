/*
 * Returns, in order of appearance, each link-like substring of text that one case-insensitive
 * regular expression finds.
 */
package com.garvira.talkeer.util.linkify;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkExtractor {
    public static ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList();
        Pattern pattern = Pattern.compile("(?:^|[\\W])(|((ht|f)tp(s?):\\/\\/)|www\\.)"
                + "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
                + "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

        Matcher matcher = pattern.matcher(text);
        String urlStr;

        while (matcher.find()) {
            urlStr = text.substring(matcher.start(1), matcher.end());
            // Matches ending in a period are dropped, not trimmed, so "see a.com." yields no link.
            if (!urlStr.endsWith(".")) {
                if (urlStr.endsWith(",")) {
                    urlStr = urlStr.substring(0, urlStr.length() - 1);
                }
                links.add(urlStr);
            }
        }
        return links;
    }
}
