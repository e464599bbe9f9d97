/*
 * Dispatches an a_2 packet on the integer its q() returns; each code casts the packet to a
 * matching class and reads its fields. Several codes publish an event through
 * com.netease.nimlib.j.a_2.a, keyed by AVChatObserver's simple name plus an "/observe…" suffix.
 * Some build an i with AVChatRecordState.Missed, and others look one up through
 * com.netease.nimlib.avchat.d.a and change its state. Objects end up with e.a or with this class's
 * own a(packet, info). Code 11, code 15 after its publish, and any unlisted code do nothing more.
 */
package com.netease.nimlib.avchat.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.avchat.a.b.a.h;
import com.netease.nimlib.avchat.a.c.a.g;
import com.netease.nimlib.avchat.a.c.a.k;
import com.netease.nimlib.avchat.a.c.a.n;
import com.netease.nimlib.avchat.e;
import com.netease.nimlib.avchat.f;
import com.netease.nimlib.avchat.i;
import com.netease.nimlib.c_2;
import com.netease.nimlib.d.b.i_2;
import com.netease.nimlib.d.d.a_2;
import com.netease.nimlib.d.e_2;
import com.netease.nimlib.k.b_2;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class d extends i_2 {
    @Override
    public final void a(a_2 notifyPacket) {
        i callRecord;
        f callRejectInfo = null;
        com.netease.nimlib.avchat.c callInfo = null;
        switch (notifyPacket.q()) {
            case 1:
                n callRequestPacket = (n) notifyPacket;
                h callRequestResult = (h) b(callRequestPacket);
                callRecord = new i();
                callRecord.a(AVChatType.typeOfValue(callRequestResult.e()));
                // The list holds c_2.k() first, then the result's d() entries; code 2 builds its
                // list in the reverse order.
                List arrayList = new ArrayList();
                arrayList.add(c_2.k());
                arrayList.addAll(callRequestResult.d());
                callRecord.a(arrayList);
                // The record is stamped with the current time and starts as Missed; codes 5 and 12
                // later change the state of a record found by packet value.
                callRecord.b(System.currentTimeMillis());
                callRecord.a(AVChatRecordState.Missed);

                // Only when n() is true does this either send a new
                // com.netease.nimlib.avchat.a.b.a.d built from packet b() or fill callInfo.
                // Otherwise callInfo stays null and the record keeps no packet ids.
                if (callRequestPacket.n()) {
                    if (callRequestResult.g()) {
                        e_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(callRequestPacket.b()));
                    } else {
                        callInfo = new com.netease.nimlib.avchat.c();
                        callInfo.b(callRequestPacket.a());
                        callInfo.c(callRequestPacket.d());
                        callInfo.a(callRequestPacket.b());
                        callInfo.c(callRequestPacket.g());
                        callInfo.a(callRequestPacket.c());
                        callInfo.a(callRequestPacket.e());
                        callInfo.b(callRequestPacket.f());
                        // Flags false/false here; code 2 sets true/false and code 14 false/true.
                        // These two flags are what distinguish the three ways a c is filled.
                        callInfo.a(false);
                        callInfo.b(false);

                        callRecord.b(callRequestPacket.a());
                        callRecord.c(callRequestPacket.b());
                    }
                }
                // Runs whether or not callInfo was built, then hands the record to e.a.
                a(callRequestPacket, callInfo);
                e.a(callRecord);
                return;
            case 2:
                com.netease.nimlib.avchat.a.c.a.b callOnlineRequestPacket = (com.netease.nimlib.avchat.a.c.a.b) notifyPacket;

                // When b.b.a(14) is false, a d built from packet d() is sent and the case ends
                // before any event or record is made.
                if (!com.netease.nimlib.avchat.b.b.a(14)) {
                    e_2.a().a(
                            new com.netease.nimlib.avchat.a.b.a.d(callOnlineRequestPacket.d()));
                    return;
                }
                // Final so the Runnable below can capture it.
                final com.netease.nimlib.avchat.c onlineCallInfo = new com.netease.nimlib.avchat.c();
                onlineCallInfo.b(callOnlineRequestPacket.e());
                onlineCallInfo.a(AVChatType.typeOfValue(callOnlineRequestPacket.c()));
                onlineCallInfo.a(callOnlineRequestPacket.d());
                onlineCallInfo.a(callOnlineRequestPacket.b());
                onlineCallInfo.c(callOnlineRequestPacket.f());
                onlineCallInfo.c(callOnlineRequestPacket.a());
                onlineCallInfo.a(callOnlineRequestPacket.g());
                onlineCallInfo.b(callOnlineRequestPacket.h());
                onlineCallInfo.a(callOnlineRequestPacket.i());
                onlineCallInfo.a(true);
                onlineCallInfo.b(false);
                // The event is posted only when o() is false; the record below is built either
                // way.
                if (!callOnlineRequestPacket.o()) {
                    // deliver the incoming call on the main thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            com.netease.nimlib.j.a_2.a(AVChatObserver.class.getSimpleName() + "/observeIncomingCall", onlineCallInfo);
                        }
                    });
                    b_2.c("AVChatResponseHandler", "receive an online incoming call");
                }
                callRecord = new i();
                callRecord.a(AVChatRecordState.Missed);
                callRecord.a(AVChatType.typeOfValue(callOnlineRequestPacket.c()));
                callRecord.c(callOnlineRequestPacket.d());
                callRecord.b(callOnlineRequestPacket.e());
                // arrayList was declared in case 1, but the whole switch is one scope, so it is
                // assigned here without a declaration. The order is packet b() before c_2.k().
                arrayList = new ArrayList();
                arrayList.add(callOnlineRequestPacket.b());
                arrayList.add(c_2.k());
                callRecord.a(arrayList);
                e.a(callRecord);
                return;
            case 3:
                com.netease.nimlib.avchat.a.c.a.i callRejectPacket = (com.netease.nimlib.avchat.a.c.a.i) notifyPacket;

                // An f is made only when n() is true; otherwise a(...) gets null.
                if (callRejectPacket.n()) {
                    callRejectInfo = new f(callRejectPacket.a());
                }
                a(callRejectPacket, callRejectInfo);
                return;
            case 5:
                com.netease.nimlib.avchat.a.c.a.c calleeAckPacket = (com.netease.nimlib.avchat.a.c.a.c) notifyPacket;
                // Packet d() selects CALLEE_ACK_AGREE when true and CALLEE_ACK_REJECT when false.
                AVChatCalleeAckEvent aVChatCalleeAckEvent = new AVChatCalleeAckEvent(
                        calleeAckPacket.d() ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT,
                        new com.netease.nimlib.avchat.c(calleeAckPacket.c(), calleeAckPacket.a(), AVChatType.typeOfValue(calleeAckPacket.b()))
                );
                com.netease.nimlib.j.a_2.a(new StringBuilder().append(AVChatObserver.class.getSimpleName()).append("/observeCalleeAckNotification").toString(), aVChatCalleeAckEvent);

                // The event is published even when no record is found for packet c(); in that case
                // nothing else happens.
                callRecord = com.netease.nimlib.avchat.d.a(calleeAckPacket.c());
                if (callRecord != null) {
                    if (calleeAckPacket.d()) {
                        callRecord.a(AVChatRecordState.Success);
                        // Success stamps the current time; Rejected leaves the record's time
                        // fields untouched.
                        callRecord.d(System.currentTimeMillis());
                    } else {
                        callRecord.a(AVChatRecordState.Rejected);
                    }
                    e.a(callRecord);
                    return;
                }
                return;
            // Codes 4, 6, 8 and 10 share one path, casting to com.netease.nimlib.avchat.a.c.a.d,
            // and a ClassCastException occurs if the packet is another class.
            case 4:
            case 6:
            case 8:
            case 10:
                a((com.netease.nimlib.avchat.a.c.a.d) notifyPacket,null);
                return;
            case 7:
                g hangUpPacket = (g) notifyPacket;
                AVChatCommonEvent aVChatCommonEvent = new AVChatCommonEvent(
                        AVChatEventType.PEER_HANG_UP,
                        new com.netease.nimlib.avchat.c(hangUpPacket.b(), hangUpPacket.a(), AVChatType.UNKNOWN, hangUpPacket.c())
                );
                com.netease.nimlib.j.a_2.a(new StringBuilder().append(AVChatObserver.class.getSimpleName()).append("/observeHangUpNotification").toString(), aVChatCommonEvent);

                callRecord = com.netease.nimlib.avchat.d.a(hangUpPacket.b());
                // A record is processed only if found and its getDuration() is still 0.
                if ((callRecord != null) && (callRecord.getDuration() == 0)) {
                    if (!callRecord.e()) {
                        // Integer division by 1000 truncates, so a difference of 125,400 gives
                        // 125. It is computed only when e() is false and c() is positive.
                        if (callRecord.c() > 0L) {
                            callRecord.a((int) ((hangUpPacket.c() - callRecord.c()) / 1000L));
                        }
                    }
                    // The record goes to e.a and then e.b, in that order.
                    e.a(callRecord);
                    e.b(callRecord);
                    return;
                }
                return;
            case 9:
                com.netease.nimlib.avchat.a.c.a.e controlPacket = (com.netease.nimlib.avchat.a.c.a.e) notifyPacket;
                // Carries packet b() as the extra argument; no record is looked up or changed.
                AVChatControlEvent aVChatControlEvent = new AVChatControlEvent(
                        AVChatEventType.CONTROL_NOTIFICATION,
                        new com.netease.nimlib.avchat.c(controlPacket.c(), controlPacket.a(), AVChatType.UNKNOWN),
                        controlPacket.b()
                );
                com.netease.nimlib.j.a_2.a(new StringBuilder().append(AVChatObserver.class.getSimpleName()).append("/observeControlNotification").toString(), aVChatControlEvent);
                return;
            case 12:
                k onlineAckPacket = (k) notifyPacket;
                // Same pattern as code 5, with packet e() as an extra argument and null in the
                // second slot of c.
                AVChatOnlineAckEvent eventMethodParams = new AVChatOnlineAckEvent(
                        onlineAckPacket.d() ? AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT,
                        new com.netease.nimlib.avchat.c(onlineAckPacket.b(), null, AVChatType.typeOfValue(onlineAckPacket.c()), onlineAckPacket.a()),
                        onlineAckPacket.e()
                );
                com.netease.nimlib.j.a_2.a(new StringBuilder().append(AVChatObserver.class.getSimpleName()).append("/observeOnlineAckNotification").toString(), eventMethodParams);

                callRecord = com.netease.nimlib.avchat.d.a(onlineAckPacket.b());
                if (callRecord != null) {
                    if (onlineAckPacket.d()) {
                        callRecord.a(AVChatRecordState.Success);
                        callRecord.d(System.currentTimeMillis());
                    } else {
                        callRecord.a(AVChatRecordState.Rejected);
                    }
                    e.a(callRecord);
                    return;
                }
                return;
            case 13:
                com.netease.nimlib.avchat.a.c.a.f callInfoPacket = (com.netease.nimlib.avchat.a.c.a.f) notifyPacket;
                // Wraps packet a() in a b_2 and passes it to a(...).
                com.netease.nimlib.avchat.b_2 callInfoA = new com.netease.nimlib.avchat.b_2();
                callInfoA.a(callInfoPacket.a());
                a(callInfoPacket, callInfoA);
                return;
            case 14:
                com.netease.nimlib.avchat.a.c.a.h callStatePacket = (com.netease.nimlib.avchat.a.c.a.h) notifyPacket;

                com.netease.nimlib.avchat.a.b.a.e callStateResult = (com.netease.nimlib.avchat.a.b.a.e) b(callStatePacket);

                // Info is built only when n() is true and the result's e() is false.
                if ((callStatePacket.n()) && (!callStateResult.e())) {
                    callInfo = new com.netease.nimlib.avchat.c();
                    callInfo.b(callStatePacket.a());
                    // Reads the entry keyed by c_2.k() from map c(); unboxing throws
                    // NullPointerException if the key is absent.
                    callInfo.c(((Long) callStatePacket.c().get(c_2.k())).longValue());
                    callInfo.a(callStatePacket.b());
                    callInfo.c(callStatePacket.d());
                    callInfo.a(callStatePacket.c());
                    callInfo.b(callStatePacket.e());
                    callInfo.c(callStatePacket.d());
                    callInfo.e(callStatePacket.f());
                    callInfo.a(false);
                    callInfo.b(true);
                }
                a(callStatePacket, callInfo);
                return;
            case 15:
                com.netease.nimlib.avchat.a.c.a.a mgrPacket = (com.netease.nimlib.avchat.a.c.a.a)notifyPacket;
                // The map from packet a() is published as it is. The case has no return, so it
                // falls into case 11/default, which returns.
                Map userAccountMap = mgrPacket.a();
                com.netease.nimlib.j.a_2.a(new StringBuilder().append(AVChatObserver.class.getSimpleName()).append("/observeUserAccountUidMappingNotification").toString(), userAccountMap);
            // Code 11 and any unlisted code are ignored.
            case 11:
            default:
                return;
        }
    }
}
