/*
 * Runnable that bundles an integer kind with a target and a payload, and when run casts both to
 * the types that kind expects and performs one action. Kinds cover a realtime client (storing
 * text, decoding socket messages, handling transport errors), registering a back callback on the
 * main activity, dispatching capture callbacks, forwarding to analytics library helpers and
 * finishing a scheduled job. The caller must pair each kind with matching object types, or run
 * throws ClassCastException.
 */
package app.dispatch;

import app.attach.ClientSocketListener;
import app.backnav.BackNavState;
import app.backnav.OnBackCallback;
import app.backnav.OnBackDispatcherAttacher;
import app.protocol.Command;

import ws.SocketConnection;

import common.Envelope;

import realtime.ClientError;
import realtime.RealtimeClient;

import bytes.ByteBlock;

import android.app.job.JobParameters;
import android.util.Log;
import android.util.LongSparseArray;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import capture.CaptureCallbacks;
import capture.CaptureSession;

import io.appmetrica.analytics.billing.impl.j_2;
import io.appmetrica.analytics.billinginterface.internal.ProductInfo;
import io.appmetrica.analytics.idsync.impl.G_2;
import io.appmetrica.analytics.idsync.impl.q_2;
import io.appmetrica.analytics.impl.Ag;
import io.appmetrica.analytics.impl.M9;
import io.appmetrica.analytics.impl.Pa;
import io.appmetrica.analytics.impl.Ub;
import io.appmetrica.analytics.impl.Y_2;
import io.appmetrica.analytics.impl.qd;
import io.appmetrica.analytics.impl.sg;
import io.appmetrica.analytics.plugins.PluginErrorDetails;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import ru.renvivex.android.MainActivity;

public final class ActionTask implements Runnable {

    /**
     * Selects the branch in run: 0 to 12 each have a case, and any other value goes to the
     * default.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Socket error shortcut: fixes kind 3 and keeps the listener and exception; the connection
     * argument is not stored.
     */
    public ActionTask(ClientSocketListener listener, SocketConnection connection, Exception e) {
        this.kind = 3;
        this.target = listener;
        this.payload = e;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                q_2.a((q_2) this.target, (G_2) this.payload);
                return;
            case 1: {
                RealtimeClient client = (RealtimeClient) this.target;
                String value = (String) this.payload;
                client.text = value;
                break;
            }
            case 2: {
                ClientSocketListener listener = (ClientSocketListener) this.target;
                ByteBlock message = (ByteBlock) this.payload;
                // Messages are only decoded while the client state is 2 or 3; in any other state
                // the block is dropped.
                if (((RealtimeClient) listener.client).state == 2 || ((RealtimeClient) listener.client).state == 3) {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(message.toByteArray());
                    // The block may hold several length-delimited commands; e.g. with three, the
                    // loop parses and processes three, then available() reaches 0 and run returns.
                    while (true) {
                        Command command;
                        try {
                            if (byteArrayInputStream.available() <= 0) {
                                return;
                            }
                            command = Command.parseDelimitedFrom(byteArrayInputStream);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ((RealtimeClient) listener.client).eventSink.getClass();
                            Log.w("RealtimeClient", "centrifugo error: " + new ClientError(e, 3));
                            ((RealtimeClient) listener.client).handleClose(2, "bad protocol (proto)", false);
                            return;
                        }
                        try {
                            RealtimeClient.processReply((RealtimeClient) listener.client, command);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            ((RealtimeClient) listener.client).eventSink.getClass();
                            Log.w("RealtimeClient", "centrifugo error: " + new ClientError(th, 3));
                            ((RealtimeClient) listener.client).handleClose(2, "bad protocol (message)", false);
                            return;
                        }
                    }
                }
                break;
            }
            case 3: {
                ClientSocketListener listener = (ClientSocketListener) this.target;
                Exception exception = (Exception) this.payload;
                ((RealtimeClient) listener.client).eventSink.getClass();
                Log.w("RealtimeClient", "centrifugo error: " + exception);
                ((RealtimeClient) listener.client).handleClose(1, "transport closed", true);
                // The state is read after handleClose, so a reconnect is scheduled only if the
                // client is still in state 2 once closing has run.
                if (((RealtimeClient) listener.client).state == 2) {
                    RealtimeClient.scheduleReconnect((RealtimeClient) listener.client);
                }
                break;
            }
            case 4: {
                MainActivity activity = (MainActivity) this.target;
                OnBackCallback callback = (OnBackCallback) this.payload;
                int state = BackNavState.value;
                // The callback is wrapped in an attacher together with the activity and added to
                // the activity's observer list.
                activity.observers.add(new OnBackDispatcherAttacher(callback, activity));
                break;
            }
            case 5:
                CaptureCallbacks.dispatch((CaptureSession) this.target, (LongSparseArray) this.payload);
                break;
            case 6:
                M9.a((sg) this.target, (Ag) this.payload);
                return;
            case 7:
                M9.a((M9) this.target, (sg) this.payload);
                return;
            case 8:
                io.appmetrica.analytics.impl.O0_2.a((io.appmetrica.analytics.impl.O0_2) this.target,
                        (PluginErrorDetails) this.payload);
                break;
            case 9:
                Pa.a((sg) this.target, (Pa) this.payload);
                return;
            case 10:
                Ub.a((Ub) this.target, (Y_2) this.payload);
                return;
            case 11:
                qd.a((qd) this.target, (List) this.payload);
                return;
            case 12: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                int ignored = JobInfoSchedulerService.a;
                JobParameters jobParameters = (JobParameters) this.payload;
                // false tells the job scheduler the job does not need to be rescheduled.
                service.jobFinished(jobParameters, false);
                break;
            }
            default:
                // Every unmatched kind, including negatives, ends up here, so an unexpected kind
                // fails these casts unless the objects happen to be of these types.
                j_2.a((j_2) this.target, (ProductInfo) this.payload);
                break;
        }
    }
}
