/*
 * Loads the logged-in user's row once, at construction, by the app's user id, and answers the
 * name, phone and avatar queries from that row. If there is no user, or a field is empty, the name
 * falls back to a fixed default nickname and the phone number to an empty string.
 */
package com.qualatra.gw.model.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.base.BaseModel;

/**
 * 我的模块
 */
public class MineDataModel extends BaseModel implements IMineDataGetData{

    private UserTableMgr userTableMgr;
    private UserBo user;
    /**
     * Kept so that getUserAvatar can reach the app resources after construction.
     */
    private Context context2;

    public MineDataModel(Context context) {
        super(context);
        context2 = context;
        userTableMgr = new UserTableMgr(context);
        user = userTableMgr.findUserById(AppConfig.getInstance().getUserId());
    }

    @Override
    public String getHavalName() {
        String havalName = "哈弗小子";
        if(user != null) {
            havalName = user.getNickName();
            if(StringUtils.isEmpty(havalName)) {
                havalName = "哈弗小子";
            }
        }
        return havalName;
    }

    @Override
    public String getPhoneNumber() {
        String phoneNumber = "";
        if(user != null) {
            phoneNumber = user.getAccount();
            if(StringUtils.isEmpty(phoneNumber)) {
                phoneNumber = "";
            }
        }
        return phoneNumber;
    }

    @Override
    public Bitmap getUserAvatar() {
        // This is always the bundled icon resource; the loaded user row is not consulted.
        return BitmapFactory.decodeResource(context2.getResources(), R.drawable.icon);
    }

}
