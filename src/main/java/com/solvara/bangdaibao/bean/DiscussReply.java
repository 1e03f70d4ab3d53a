/*
 * Adds a UI selection flag to the discussion reply object.
 */
package com.solvara.bangdaibao.bean;

import com.jalrinia.uranus.models.vo.discuss.DiscussReplyVO;

/**
 * 问题回复bean
 */
public class DiscussReply extends DiscussReplyVO {

    public boolean isSelected;

}
