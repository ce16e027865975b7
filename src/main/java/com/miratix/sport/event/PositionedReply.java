/*
 * Pairs an int position with a DynamicDetailsComment.Reply; like IndexedObject but typed, so
 * receivers need no cast.
 */
package com.miratix.sport.event;

import com.miratix.sport.bean.friends.DynamicDetailsComment;

public class PositionedReply {
    public int position;
    public DynamicDetailsComment.Reply reply;
    public PositionedReply(int position, DynamicDetailsComment.Reply reply) {
        this.position = position;
        this.reply = reply;
    }
}
