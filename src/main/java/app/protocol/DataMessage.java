/*
 * DataMessage is a protobuf-lite message carrying one bytes field, data, with field number 1. Its
 * static block registers the default instance. e(int) supplies the library with that instance, the
 * one-entry field list, new instances, a BackEventReader builder and a lazily created parser.
 */
package app.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;

import util.MethodKind;

public final class DataMessage extends GeneratedMessageLite {
    /**
     * Defaults to ByteString.EMPTY, so the field is non-null on a fresh instance.
     */
    private ByteString data_ = ByteString.EMPTY;
    private static final DataMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int DATA_FIELD_NUMBER = 1;


    static {
        DataMessage dataMessage = new DataMessage();
        DEFAULT_INSTANCE = dataMessage;
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, dataMessage);
    }

    @Override
    public final Object e(int i) {
        switch (MethodKind.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] os = {"data_"};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", os);
            case 3:
                return new DataMessage();
            case 4:
                return new BackEventReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // A volatile read, then a re-read under the class lock, so at most one parser is
                // ever stored in PARSER.
                Parser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (DataMessage.class) {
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
