/*
 * Tells whether a text contains any word listed in the sensitiveWords.txt classpath resource. The
 * static initializer loads each line of that file into a shared TrieTree and indexes the root's
 * children by lower-cased character. isContaintSensitiveWord then tries start positions and lets
 * check walk the trie from each one, comparing characters ignoring case. Both static fields are
 * assigned only inside initData.
 */
package com.jalrinia.uranus.utils.filter;

import com.jalrinia.uranus.utils.FileUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensitiveWordsFilter {

    private static final String filePath = "sensitiveWords.txt";
    private static TrieTree trieTree = null;
    private static Map<String, TrieTreeNode> rootKeyNodeMap;

    static {
        if (trieTree == null) {
            initData();
        }
    }

    /**
     * Synchronized, with a second null test, so concurrent callers load the file at most once.
     * trieTree is assigned before reading, so later calls return at once. Errors are printed
     * rather than thrown.
     */
    public synchronized static void initData() {
        if (trieTree == null) {
            trieTree = new TrieTree();
            InputStream is = null;
            BufferedReader reader = null;
            try {
                is = Thread.currentThread().getContextClassLoader().getResourceAsStream(filePath);
                reader = new BufferedReader(new InputStreamReader(is, FileUtil.defalutChartset));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Each line, untrimmed, becomes one word; insert skips blank lines.
                    trieTree.insert(line);
                }

                // Indexes the root's children by lower-cased character, so check finds a word's first
                // character without scanning a list.
                rootKeyNodeMap = new HashMap<String, TrieTreeNode>();
                List<TrieTreeNode> subNodes = trieTree.root.subNodes;
                if (subNodes != null) {
                    for (TrieTreeNode node : subNodes) {
                        rootKeyNodeMap.put(node.value.toLowerCase(), node);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeReader(reader);
                FileUtil.closeInputStream(is);
            }
        }
    }

    public static boolean isContaintSensitiveWord(String content) {
        if(content == null || "".equals(content.trim())) {
            return false;
        }
        // Only the space character is removed, so "b a d" is checked as "bad"; tabs and other
        // whitespace stay.
        content = content.replace(" ", "");
        int length = content.length();
        boolean flag = false;
        for (int i = 0; i < length; i++) {
            flag = check(content, i, length);
            if (flag) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the trie can be walked from this index to a node with no children, since
     * nodes carry no end-of-word mark. With only "ab" listed, content "xaby" fails at index 0.
     * From index 1 it matches 'a', steps to 'b' at index 2, and at index 3 finds 'b' childless, so
     * it returns true.
     */
    private static boolean check(String content, int beginIndex, int contentLength) {
        boolean exist = false;
        String beginStr = String.valueOf(content.charAt(beginIndex));
        TrieTreeNode node = rootKeyNodeMap.get(beginStr.toLowerCase());
        
        if(node == null) return false;
        
        // A one-character word matches at once; any longer word cannot start on the last
        // character.
        if(node.subNodes == null || node.subNodes.isEmpty()) {
            return true;
        } else if(beginIndex == contentLength - 1) {
            return false;
        }
        
        TrieTreeNode theNode = node;
        // theNode becomes null when the next character has no matching child, which ends the walk
        // with false.
        for (int i = beginIndex + 1; i < contentLength; i++) {
            if(theNode == null) break;
            List<TrieTreeNode> subNodes = theNode.subNodes;
            
            if(subNodes == null || subNodes.isEmpty()) {
                exist = true;
                break;
            }
            
            String current = String.valueOf(content.charAt(i));
            // The walk cannot go past the last character, so it matches only if that character's
            // child is itself a leaf, as with content "ab".
            if (i == contentLength - 1) {
                if(subNodes == null || subNodes.isEmpty()) {
                    exist = true;
                } else {
                    for (TrieTreeNode subNode : subNodes) {
                        if (subNode.value.equalsIgnoreCase(current)) {
                            exist = subNode.subNodes == null || subNode.subNodes.isEmpty();
                            break;
                        }
                    }
                }
            } else {
                theNode = null;
                if(subNodes != null && !subNodes.isEmpty()) {
                    for(TrieTreeNode subNode : subNodes) {
                        if(subNode.value.equalsIgnoreCase(current)) {
                            theNode = subNode;
                            break;
                        }
                    }
                }
            }
        }
        return exist;
    }
}
