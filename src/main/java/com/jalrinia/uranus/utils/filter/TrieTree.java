/*
 * Builds a character trie of words, one node per character, merging characters that differ only in
 * case.
 */
package com.jalrinia.uranus.utils.filter;

import java.util.List;

/**
 * 字典树结构
 *
 */
public class TrieTree {
    public TrieTreeNode root = new TrieTreeNode();

    /**
     * 向字典树中插入key
     */
    public void insert(String key) {
        // Null or blank keys add nothing; other keys go in as given, spaces included.
        if(key != null && !"".equals(key.trim())) {
            TrieTreeNode parentNode = root;
            String charStr = null;
            for (int i = 0; i < key.length(); i++) {
                charStr = String.valueOf(key.charAt(i));
                if(!"".equals(charStr)) {
                    parentNode = addSubNode(parentNode, charStr);
                }
            }
        }
    }

    /**
     * 获取某个节点下面的指定字符的节点，如果没有，则添加新节点并返回
     */
    private TrieTreeNode addSubNode(TrieTreeNode parentNode, String value) {
        // Reuses a child whose value matches ignoring case, so inserting "Ab" then "ab" gives one
        // shared path that keeps the first-inserted case; only when no child matches is a new one
        // created.
        TrieTreeNode subNode = null;
        List<TrieTreeNode> subNodes = parentNode.subNodes; 
        if(subNodes != null) {
            for(TrieTreeNode node : subNodes) {
                if(node.value.equalsIgnoreCase(value)) {
                    subNode = node;
                    break;
                }
            }
        }
        
        if(subNode == null) {
            subNode = parentNode.addSubNode(value);
        }
        
        return subNode;
    }

}
