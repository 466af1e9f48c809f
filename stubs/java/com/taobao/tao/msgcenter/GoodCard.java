/*
 * Stand-in for the message center SDK's goods card (com.taobao.tao.msgcenter, not served): the
 * goods a user shared from a chat, as the "msg_return_share_good_card" JSON array carries them.
 * Only the id the publish page collects is modelled.
 */
package com.taobao.tao.msgcenter;

import java.io.Serializable;

public class GoodCard implements Serializable {

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
