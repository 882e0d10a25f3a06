/*
 * SubRefreshResult is a protobuf-lite message with an expires flag, an int ttl and a repeated list
 * of SubRefreshItem entries. Its static block registers the default instance. e(int) hands the
 * library the field metadata, new instances, a MessageBuilder and a lazily created parser.
 */
package app.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class SubRefreshResult extends GeneratedMessageLite {
    private boolean expires_;
    private int ttl_;
    private Internal.ProtobufList items_ = com.google.protobuf.b0_2.d;
    private static final SubRefreshResult DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int EXPIRES_FIELD_NUMBER = 1;
    public static final int ITEMS_FIELD_NUMBER = 3;
    public static final int TTL_FIELD_NUMBER = 2;



    static {
        SubRefreshResult subRefreshResult = new SubRefreshResult();
        DEFAULT_INSTANCE = subRefreshResult;
        GeneratedMessageLite.registerDefaultInstance(SubRefreshResult.class, subRefreshResult);
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The element class follows the list name so the library knows what each items
                // entry holds. expires and ttl come first, in field-number order 1, 2, 3.
                Object[] os = {"expires_", "ttl_", "items_", SubRefreshItem.class};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new SubRefreshResult();
            case 4:
                // Shares MessageBuilder with HistoryResult instead of using a builder type of its
                // own.
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (SubRefreshResult.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new com.google.protobuf.w_2();
                            PARSER = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
