/*
 * Fetches the message list with NiHttpSdk, stores each message in local tables and shows
 * notifications for ElecfenceAlarmBo, VehicleExceptionBo, MaintainRemindBo and ControlResultBo
 * records. getMessageList keeps the listener and starts a MessageCallback, whose onResult checks
 * the header code, walks body.messageList and dispatches on messageType to a save or handle
 * method. Each save method writes a MessageInfoBo row and a detail row under the same messageId
 * and returns the info, or null when a field is missing. After the loop, the last stored message
 * of each notifying kind is reloaded to build its notification text, and the listener gets
 * onTimeout once if any such kind was stored. A request error or a JSON error posts
 * GetMessageTimeOutEvent on the default EventBus.
 */
package com.qualatra.gw.model.message;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.RefreshVehicleBean;
import com.qualatra.gw.database.evaluate.EvaluateCccBo;
import com.qualatra.gw.database.evaluate.EvaluateCccTableMgr;
import com.qualatra.gw.database.message.ControlResultBo;
import com.qualatra.gw.database.message.ControlResultTableMgr;
import com.qualatra.gw.database.message.ElecfenceAlarmBo;
import com.qualatra.gw.database.message.ElecfenceAlarmTableMgr;
import com.qualatra.gw.database.message.MaintainRemindBo;
import com.qualatra.gw.database.message.MaintainRemindTableMgr;
import com.qualatra.gw.database.message.MessageInfoBo;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.message.VehicleExceptionBo;
import com.qualatra.gw.database.message.VehicleExceptionTableMgr;
import com.qualatra.gw.event.service.ForceQuitEvent;
import com.qualatra.gw.event.service.GetMessageTimeOutEvent;
import com.qualatra.gw.model.base.BaseDialogCallBack;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.service.MessageNotification;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel extends BaseModel {

    /**
     * Set by getMessageList and read later by the callback, saveControlResult and
     * handleRefreshVehicle; each of those checks it for null, since it stays null until the first
     * call.
     */
    private MessageListener listener;

    public MessageModel(Context context) {
        super(context);
    }

    public void getMessageList(MessageRequest request, Context context, MessageListener listener) {
        this.listener = listener;
        // The call name is set on the header from JsonBaseRequest.getHeader() before
        // buildRequestUrl runs; the callback is created with isShow false.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_MESSAGE_LIST");
        if (AppContext.legacyMode) {
            NiHttpSdk.execute(context, buildRequestUrl(request), new MessageCallback(context, Boolean.valueOf(false)));
        } else {
            NiHttpSdk.execute(context, buildRequestUrl(request), new MessageCallback(context, Boolean.valueOf(false)));
        }
    }

    /**
     * A new instance is created for each getMessageList call, and its onResult does all the
     * parsing, storing and notifying for that reply.
     */
    private class MessageCallback extends BaseDialogCallBack {

        public MessageCallback(Context context, Boolean isShow) {
            super(context, isShow);
        }

        @Override
        public void onError(boolean isOnCache, Call call, Response response,
                HttpException e) {
            super.onError(isOnCache, call, response, e);
            dismissProgress();
        }

        /**
         * Posts GetMessageTimeOutEvent on the default EventBus; used both for a failed request and
         * for a reply that fails JSON parsing.
         */
        private void dismissProgress() {
            GetMessageTimeOutEvent event = new GetMessageTimeOutEvent();
            EventBus.getDefault().post(event);
        }

        @Override
        public void onResult(boolean isOnCache, final String response, Request request,
                Response rawResponse) {
            super.onResult(isOnCache, response, request, rawResponse);
            // One flag per notifying kind, set when any message of that kind was stored in this
            // reply; together they decide whether onTimeout fires.
            boolean reMaintain = false;
            boolean reControlResult = false;
            boolean reElecfence = false;
            boolean reVehicleException = false;
            FileLogger.log("getMessageFromServer---onResponse: " + response);
            // Each holds the info of the last message of its kind, or null if that last one failed
            // to save, even when an earlier one was stored; for example, two type-15 entries where
            // the second lacks vin leave reElecfence true but elecfenceAlarmInfo null, so no fence
            // notification is shown.
            MessageInfoBo controlResultInfo = null;
            MessageInfoBo elecfenceAlarmInfo = null;
            MessageInfoBo vehicleExceptionInfo = null;
            MessageInfoBo maintainInfo = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject header = jsonObject.getJSONObject("header");
                // Equal to header.getInt("c"); the round trip through a string does not change the
                // value.
                int headerCode = Integer.parseInt(header.getInt("c") + "");
                // Code -101 posts ForceQuitEvent and returns at once: nothing is stored, and
                // neither the timeout event nor onTimeout is sent.
                if (headerCode == -101) {
                    ForceQuitEvent event = new ForceQuitEvent();
                    EventBus.getDefault().post(event);
                    return;
                }
                // Any other non-zero code is only logged with its ResultConstant message; nothing
                // is stored and no event is posted.
                if (headerCode != 0) {
                    String errorMsg = ResultConstant.getErrorMessage(headerCode);
                    LogUtils.log("MessageModel", errorMsg);
                    return;
                }
                // A missing body or messageList throws JSONException, which is handled by the
                // catch below.
                JSONObject jsonObjectBody = jsonObject.getJSONObject("body");
                JSONArray list = jsonObjectBody.getJSONArray("messageList");
                // A missing messageId, messageType or messageData in any entry also throws and
                // ends the loop; entries stored before it stay stored and still count for the
                // notifications after the catch.
                for (int i = 0; i < list.length(); i++) {
                    JSONObject curMsg = (JSONObject) list.get(i);
                    String messageId = curMsg.getString("messageId");
                    // messageType is read as a string; a value that is not an integer becomes 0,
                    // which matches no case, but messageData is still required for that entry.
                    int messageType = -1;
                    try {
                        messageType = Integer.parseInt(curMsg.getString("messageType"));
                    } catch (NumberFormatException nfe) {
                        messageType = 0;
                    }
                    JSONObject messageData = curMsg.getJSONObject("messageData");
                    // Only types 14, 15, 17 and 18 set a flag and can lead to a notification;
                    // types 103, 202 and 22 never do.
                    switch (messageType) {
                        case 103:
                            handleVehicleHeader(messageData);
                            break;

                        case 14:
                            // saveControlResult also passes the built record to
                            // listener.onControlResult before storing it.
                            controlResultInfo = saveControlResult(messageData, messageId);
                            if (controlResultInfo != null) {
                                reControlResult = true;
                            }
                            break;

                        case 15:
                            elecfenceAlarmInfo = saveElecfenceAlarm(messageData, messageId);
                            if (elecfenceAlarmInfo != null) {
                                reElecfence = true;
                            }
                            break;

                        case 17:
                            vehicleExceptionInfo = saveVehicleException(messageData, messageId);
                            if (vehicleExceptionInfo != null) {
                                reVehicleException = true;
                            }
                            break;

                        case 18:
                            maintainInfo = saveMaintainRemind(messageData, messageId);
                            if (maintainInfo != null) {
                                reMaintain = true;
                            }
                            break;

                        case 202:
                            // Hands the refresh result straight to the listener; nothing is
                            // stored.
                            handleRefreshVehicle(messageData);
                            break;
                        case 22:
                            // Returns nothing, so a stored evaluation never triggers a
                            // notification or onTimeout.
                            saveEvaluate(messageData, messageId);
                            break;
                        // Unknown types are ignored.
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                // Execution continues after this catch, so messages stored before the failure can
                // still produce notifications and onTimeout.
                dismissProgress();
            }
            // Each notification block reloads its detail row by messageId to build the text; if no
            // row is found, show still runs with null text.
            if (reElecfence && elecfenceAlarmInfo != null) {
                ElecfenceAlarmTableMgr dbManager = new ElecfenceAlarmTableMgr(MessageModel.this.context);
                ElecfenceAlarmBo bo = dbManager.getMessageByMessageId(elecfenceAlarmInfo.getId());
                String contentString = null;
                if (bo != null) {
                    contentString = bo.getMessageContent(MessageModel.this.context, elecfenceAlarmInfo.getUserId(),
                            elecfenceAlarmInfo.getVin());
                }
                MessageNotification.getInstance(MessageModel.this.context).show(elecfenceAlarmInfo, contentString);
            }
            if (reVehicleException && vehicleExceptionInfo != null) {
                VehicleExceptionTableMgr dbManager = new VehicleExceptionTableMgr(MessageModel.this.context);
                VehicleExceptionBo bo = dbManager.findByMessageId(vehicleExceptionInfo.getId());
                String contentString = null;
                if (bo != null) {
                    contentString = bo.buildAlarmMessage(MessageModel.this.context, vehicleExceptionInfo.getUserId(),
                            vehicleExceptionInfo.getVin());
                }
                MessageNotification.getInstance(MessageModel.this.context).show(vehicleExceptionInfo, contentString);
            }
            if (reMaintain && maintainInfo != null) {
                MaintainRemindTableMgr dbManager = new MaintainRemindTableMgr(MessageModel.this.context);
                MaintainRemindBo bo = dbManager.getByMessageId(maintainInfo.getId());
                String contentString = null;
                if (bo != null) {
                    contentString = bo.buildRemindText(MessageModel.this.context, maintainInfo.getUserId(),
                            maintainInfo.getVin());
                }
                MessageNotification.getInstance(MessageModel.this.context).show(maintainInfo, contentString);
            }
            if (reControlResult && controlResultInfo != null) {
                ControlResultTableMgr dbManager = new ControlResultTableMgr(MessageModel.this.context);
                ControlResultBo bo = dbManager.findByMessageId(controlResultInfo.getId());
                String contentString = null;
                if (bo != null) {
                    contentString = bo.buildResultMessage(MessageModel.this.context, controlResultInfo.getUserId(),
                            controlResultInfo.getVin());
                }
                MessageNotification.getInstance(MessageModel.this.context).show(controlResultInfo, contentString);
            }
            // Fires once per reply when at least one notifying kind was stored, even if that
            // kind's notification was skipped because its last message failed.
            if (reControlResult || reMaintain || reElecfence || reVehicleException) {
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }

    }

    /**
     * Builds a RefreshVehicleBean from resultCode, resultMessage, transactionId and vin and passes
     * it to the listener; a missing field sends null instead, so listeners must accept null.
     */
    private void handleRefreshVehicle(JSONObject messageData) {
        if (messageData == null) {
            return;
        }
        RefreshVehicleBean bean = new RefreshVehicleBean();
        try {
            bean.setResultCode(Integer.valueOf(messageData.getString("resultCode")));
            bean.setResultMessage(messageData.getString("resultMessage"));
            bean.setTransactionId(messageData.getString("transactionId"));
            bean.setVin(messageData.getString("vin"));
            if (listener != null) {
                listener.onRefreshVehicle(bean);
            }
        } catch (JSONException e) {
            if (listener != null) {
                listener.onRefreshVehicle(null);
            }
        }
    }

    private void handleVehicleHeader(JSONObject messageData) {
    }

    /**
     * Stores a type-17 message: a MessageInfoBo with status "0", alarmTime as createTime and the
     * current user id, plus a VehicleExceptionBo with the alarm details under the same messageId.
     * A missing field discards both rows and returns null.
     */
    private MessageInfoBo saveVehicleException(JSONObject json, String messageId) {
        if (json == null) {
            return null;
        }
        VehicleExceptionBo bo = null;
        MessageInfoBo info = null;
        try {
            bo = new VehicleExceptionBo();
            info = new MessageInfoBo();
            info.setId(messageId);
            info.setType(String.valueOf(17));
            // alarmTime is read as a long and kept as its decimal string, so 42 becomes "42".
            info.setCreateTime(String.valueOf(json.getLong("alarmTime")));
            info.setStatus("0");
            info.setVin(json.getString("vin"));
            info.setUserId(AppConfig.getInstance().getUserId());
            bo.setAlarmType(json.getString("alarmType"));
            bo.setAlarmTime(String.valueOf(json.getLong("alarmTime")));
            bo.setLon(json.getDouble("lon"));
            bo.setLat(json.getDouble("lat"));
            bo.setAddress(json.getString("address"));
            bo.setMessageId(messageId);
            bo.setUserId(AppConfig.getInstance().getUserId());
        } catch (JSONException e) {
            // Clearing both means that after a parse failure neither row is written.
            info = null;
            bo = null;
        }
        // The message row is saved before the detail row.
        if (info != null) {
            MessageTableMgr dbManager = new MessageTableMgr(context);
            dbManager.save(info);
        }
        if (bo != null) {
            VehicleExceptionTableMgr exceptionDb = new VehicleExceptionTableMgr(context);
            exceptionDb.insert(bo);
        }
        // The returned info lets onResult set its flag and later build the notification.
        return info;
    }

    /**
     * Same pattern as saveVehicleException for type 15, adding the fence id, name, radius and
     * centre to the vehicle position and address.
     */
    private MessageInfoBo saveElecfenceAlarm(JSONObject json, String messageId) {
        if (json == null) {
            return null;
        }
        ElecfenceAlarmBo elecfenceAlarmBo = null;
        MessageInfoBo info = null;
        try {
            elecfenceAlarmBo = new ElecfenceAlarmBo();
            info = new MessageInfoBo();
            info.setId(messageId);
            info.setType(String.valueOf(15));
            info.setCreateTime(String.valueOf(json.getLong("alarmTime")));
            info.setStatus("0");
            info.setVin(json.getString("vin"));
            info.setUserId(AppConfig.getInstance().getUserId());
            try {
                // alarmType is read as a string; a non-numeric value is stored as 0 and does not
                // discard the message.
                elecfenceAlarmBo.setAlarmType(Integer.parseInt(json.getString("alarmType")));
            } catch (NumberFormatException e) {
                elecfenceAlarmBo.setAlarmType(0);
            }
            // Kept as a long on the alarm row, while the info row stores the same value as a
            // string.
            elecfenceAlarmBo.setAlarmTime(json.getLong("alarmTime"));
            elecfenceAlarmBo.setElecfenceId(json.getString("elecFenceId"));
            elecfenceAlarmBo.setElecfenceName(json.getString("elecFenceName"));
            elecfenceAlarmBo.setRadius(json.getInt("elecFenceRadius"));
            elecfenceAlarmBo.setElecfenceLon(json.getDouble("elecFenceLon"));
            elecfenceAlarmBo.setElecfenceLat(json.getDouble("elecFenceLat"));
            elecfenceAlarmBo.setLon(json.getDouble("lon"));
            elecfenceAlarmBo.setLat(json.getDouble("lat"));
            elecfenceAlarmBo.setAddress(json.getString("address"));
            elecfenceAlarmBo.setMessageKeyId(messageId);
            elecfenceAlarmBo.setUserId(AppConfig.getInstance().getUserId());
        } catch (JSONException e) {
            info = null;
            elecfenceAlarmBo = null;
        }
        if (info != null) {
            MessageTableMgr dbManager = new MessageTableMgr(context);
            dbManager.save(info);
        }
        if (elecfenceAlarmBo != null) {
            ElecfenceAlarmTableMgr alarmTableMgr = new ElecfenceAlarmTableMgr(context);
            alarmTableMgr.insert(elecfenceAlarmBo);
        }
        return info;
    }

    /**
     * Stores a type-14 control result; createTime is sendTime taken as a string as is, and cmdCode
     * and resultCode are read as ints and stored as strings, so 7 becomes "7".
     */
    private MessageInfoBo saveControlResult(JSONObject json, String id) {
        if (json == null) {
            return null;
        }
        ControlResultBo bo = null;
        MessageInfoBo info = null;
        try {
            bo = new ControlResultBo();
            info = new MessageInfoBo();
            info.setId(id);
            info.setType(String.valueOf(14));
            info.setCreateTime(json.getString("sendTime"));
            info.setStatus("0");
            info.setVin(json.getString("vin"));
            info.setUserId(AppConfig.getInstance().getUserId());
            bo.setSendTime(json.getString("sendTime"));
            bo.setCmdCode(String.valueOf(json.getInt("cmdCode")));
            bo.setResultCode(String.valueOf(json.getInt("resultCode")));
            String messageName = json.getString("resultMsg");
            // A resultMsg that StringUtils.isEmpty reports as empty is replaced by a fixed
            // placeholder text.
            if (StringUtils.isEmpty(messageName))
                messageName = "未知";
            bo.setResultMsg(messageName);
            bo.setMessageId(id);
            bo.setUserId(AppConfig.getInstance().getUserId());
            // The listener receives the fully built record before it is written to any table, and
            // only when every field parsed.
            if (listener != null) {
                listener.onControlResult(bo);
            }
        } catch (JSONException e) {
            info = null;
            bo = null;
        }
        if (info != null) {
            MessageTableMgr dbManager = new MessageTableMgr(context);
            dbManager.save(info);
        }
        if (bo != null) {
            ControlResultTableMgr controlResultTableMgr = new ControlResultTableMgr(context);
            controlResultTableMgr.insertResult(bo);
        }
        return info;
    }

    /**
     * Stores a service evaluation: its message row and its evaluation row, both under the same
     * messageId. A missing field discards the whole message; article and content come only once
     * the call is evaluated.
     */
    private void saveEvaluate(JSONObject json, String id) {
        // There is no null check on json; the only caller passes the result of getJSONObject,
        // which throws rather than returning null.
        MessageInfoBo info = new MessageInfoBo();
        EvaluateCccBo bo = new EvaluateCccBo();
        try {
            info.setId(id);
            info.setType(String.valueOf(22));
            info.setCreateTime(json.getString("callTime"));
            info.setStatus("0");
            // Unlike the other kinds, no vin is set on this message row.
            info.setUserId(AppConfig.getInstance().getUserId());
            bo.setMessageId(id);
            bo.setCallId(json.getString("callId"));
            bo.setEvaluate(json.getString("evaluate"));
            bo.setCallType(json.getString("callType"));
            bo.setCallModel(json.getString("callModel"));
            // optString yields an empty string for a missing key, so only article and content may
            // be absent.
            bo.setArticle(json.optString("article"));
            bo.setContent(json.optString("content"));
            bo.setCallTime(json.getString("callTime"));
            bo.setUserId(AppConfig.getInstance().getUserId());
        } catch (JSONException e) {
            return;
        }
        new MessageTableMgr(context).save(info);
        new EvaluateCccTableMgr(context).insert(bo);
    }

    /**
     * Stores a type-18 reminder: maintainTime, read as a long, becomes createTime; maintainMileage
     * and mileage are read as ints and stored as strings. A missing field discards both rows and
     * returns null.
     */
    private MessageInfoBo saveMaintainRemind(JSONObject json, String id) {
        if (json == null) {
            return null;
        }
        MaintainRemindBo bo = null;
        MessageInfoBo info = null;
        try {
            bo = new MaintainRemindBo();
            info = new MessageInfoBo();
            info.setId(id);
            info.setType(String.valueOf(18));
            info.setCreateTime(String.valueOf(json.getLong("maintainTime")));
            info.setStatus("0");
            info.setVin(json.getString("vin"));
            info.setUserId(AppConfig.getInstance().getUserId());
            bo.setMaintainTime(String.valueOf(json.getLong("maintainTime")));
            bo.setMaintainMileage(String.valueOf(json.getInt("maintainMileage")));
            bo.setMaintainItems(json.getString("maintainItems"));
            bo.setDescription(json.getString("description"));
            bo.setMileage(String.valueOf(json.getInt("mileage")));
            bo.setMessageId(id);
            bo.setUserId(AppConfig.getInstance().getUserId());
        } catch (JSONException e) {
            info = null;
            bo = null;
        }

        if (info != null) {
            MessageTableMgr dbManager = new MessageTableMgr(context);
            dbManager.save(info);
        }

        if (bo != null) {
            MaintainRemindTableMgr maintainRemindTableMgr = new MaintainRemindTableMgr(context);
            maintainRemindTableMgr.insert(bo);
        }
        return info;
    }

}
