/*
 * Holds one trie character and its children; the root's value stays null.
 */
package com.jalrinia.uranus.utils.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典树节点  
 *
 */
public class TrieTreeNode {
    public String value; // 值
    public List<TrieTreeNode> subNodes = null;

    /**
     * Creates the child list on first use and always appends a new node, because the duplicate
     * check is left to TrieTree.
     */
    public TrieTreeNode addSubNode(String value) {
        TrieTreeNode node;
        if (subNodes == null) {
            subNodes = new ArrayList<TrieTreeNode>();
        }
        node = new TrieTreeNode();
        node.value = value;
        subNodes.add(node);
        return node;
    }
}
