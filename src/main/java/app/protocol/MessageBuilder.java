/*
 * Builder that passes its message to the library base class; HistoryResult and SubRefreshResult
 * create it.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;

public final class MessageBuilder extends GeneratedMessageLite.Builder {
    public MessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
