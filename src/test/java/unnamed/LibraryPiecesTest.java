/*
 * Drives each piece of this package through its public calls and asserts exact results. The pieces
 * covered are token parsing, protobuf-nano wire bytes, a map-backed entry set, index ordering and
 * event generation over immutable node trees, tagged logging, stack-trace printing, a Retrofit
 * call adapter, a forwarding ad listener and a few small helpers. The static helpers node, change,
 * registration and print build fixtures so that each test can compare plain values or strings. The
 * tests share no state except the static fields of DigestCache, which only the last test reads.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.firebase_database.zzgz;
import com.google.android.gms.internal.firebase_database.zzib;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * Job 24 (plain JVM): the library pieces in unnamed/ do what their public calls say.
 * The Android-bound pieces are in LibraryPiecesAndroidTest.
 */
public class LibraryPiecesTest {

    @Test
    public void authTokenParsesGauthTokens() {
        // The text after the "gauth|" prefix is read as JSON: the token comes from its "token" key
        // and the auth map from "auth". The JSON true arrives as a Boolean.
        AuthToken parsed = AuthToken.parseGauthToken("gauth|{\"token\":\"abc\",\"auth\":{\"uid\":\"u1\",\"admin\":true}}");
        assertEquals("abc", parsed.getToken());
        assertEquals("u1", parsed.getAuth().get("uid"));
        assertEquals(true, parsed.getAuth().get("admin"));
        // A string without the gauth prefix is not an error: the parser returns null for it.
        assertNull(AuthToken.parseGauthToken("eyJhbGciOi.abc"));
        try {
            // Here the prefix is present but the JSON is cut off, so the parser throws and does
            // not return null. The expected RuntimeException wraps the IOException from the JSON
            // reader.
            AuthToken.parseGauthToken("gauth|{token");
            fail("malformed token parsed");
        } catch (RuntimeException e) {
            assertEquals("Failed to parse gauth token", e.getMessage());
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void recordMessageWritesAndReadsItsFields() throws IOException {
        RecordMessage record = new RecordMessage();
        record.timestamp = 1L;
        record.label = "a";
        record.payload = new byte[] {1};
        // In protobuf wire format a tag is field<<3|type. 0x08 is field 1 as a varint (1<<3|0)
        // followed by the value 1. 0x1a is field 3 and 0x22 is field 4, both length-delimited
        // (3<<3|2 and 4<<3|2), each followed by length 1 and one byte.
        assertArrayEquals(new byte[] {0x08, 0x01, 0x1a, 0x01, 0x61, 0x22, 0x01, 0x01}, MessageNano.toByteArray(record));
        // The size is 2 + 3 + 3 = 8, one tag byte plus the value bytes for each field, so it
        // matches the array just written.
        assertEquals(8, record.getSerializedSize());

        // field 2 is unknown to the message: kept, and written back after the known fields
        RecordMessage parsed = MessageNano.mergeFrom(new RecordMessage(), new byte[] {0x08, 0x05, 0x10, 0x07, 0x1a, 0x01, 0x62});
        assertEquals(Long.valueOf(5), parsed.timestamp);
        assertEquals("b", parsed.label);
        assertNull(parsed.payload);
        // Tag 0x10 is field 2 as a varint (2<<3|0) with the value 7. It ends up as the single
        // entry in extensions.
        assertEquals(1, parsed.extensions.size());
        // The 7 bytes are 2 for timestamp, 3 for label and 2 for the kept unknown field, which is
        // written last.
        assertArrayEquals(new byte[] {0x08, 0x05, 0x1a, 0x01, 0x62, 0x10, 0x07}, MessageNano.toByteArray(parsed));
        assertEquals(7, parsed.getSerializedSize());

        // an end-group tag ends the message: what follows is not read
        RecordMessage grouped = new RecordMessage();
        // 0x0c is field 1 with wire type 4 (1<<3|4 = 12), the end-group tag. Parsing stops before
        // the label bytes, and no unknown field is met, so extensions is never created.
        grouped.mergeFrom(CodedInputByteBufferNano.newInstance(new byte[] {0x08, 0x05, 0x0c, 0x1a, 0x01, 0x62}));
        assertEquals(Long.valueOf(5), grouped.timestamp);
        assertNull(grouped.label);
        assertNull(grouped.extensions);
        try {
            // The length prefix says 5 bytes but only one follows, so the read runs past the end
            // and must throw.
            MessageNano.mergeFrom(new RecordMessage(), new byte[] {0x1a, 0x05, 0x61});
            fail("truncated message parsed");
        } catch (InvalidProtocolBufferNanoException expected) {
        }
    }

    @Test
    public void entrySetIsTheEntrySetOfItsMap() {
        SortedEntryMap<String, Integer> map = new SortedEntryMap<String, Integer>();
        map.put("b", 2);
        // The set is a view over map: adds, removes and clear go straight through to it.
        EntrySet<String, Integer> entries = new EntrySet<String, Integer>(map);
        // add reports true only when it changes the map. The same key and value again gives false,
        // while a new value for an existing key gives true and replaces the old value.
        assertTrue(entries.add(new SimpleEntry<String, Integer>("a", 1)));
        assertFalse(entries.add(new SimpleEntry<String, Integer>("a", 1)));
        assertTrue(entries.add(new SimpleEntry<String, Integer>("a", 5)));
        assertEquals(Integer.valueOf(5), map.get("a"));
        // The size is 2, not 3, because a=5 replaced a=1.
        assertEquals(2, entries.size());
        assertTrue(entries.contains(new SimpleEntry<String, Integer>("b", 2)));
        // contains and remove compare the value as well as the key, so b=3 neither matches nor
        // removes the stored b=2.
        assertFalse(entries.contains(new SimpleEntry<String, Integer>("b", 3)));
        assertFalse(entries.remove(new SimpleEntry<String, Integer>("b", 3)));
        List<String> keys = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : entries) {
            keys.add(entry.getKey() + "=" + entry.getValue());
        }
        // Iteration follows key order, so "a" comes before "b" even though "b" was put first.
        assertEquals(Arrays.asList("a=5", "b=2"), keys);
        assertTrue(entries.remove(new SimpleEntry<String, Integer>("a", 5)));
        assertNull(map.get("a"));
        entries.clear();
        assertEquals(0, map.size());

        Iterator<Object> empty = new EmptyIterable().iterator();
        assertFalse(empty.hasNext());
        try {
            empty.next();
            fail("empty iterable gave an element");
        } catch (NoSuchElementException expected) {
        }
    }

    /**
     * Starts from the empty node and sets value at path, creating the nodes in between. For
     * example, node("stats/score", 1L) gives stats -> score -> 1.
     */
    static ImmutableNode node(String path, Object value) {
        return EmptyNode.getInstance().updateChild(new NodePath(path), new LeafNode(value));
    }

    @Test
    public void pathIndexOrdersByTheValueAtItsPath() {
        PathIndex index = new PathIndex(new NodePath("stats/score"));
        NamedNode low = index.makeEntry(new ChildKey("b"), new LeafNode(1L));
        NamedNode high = index.makeEntry(new ChildKey("a"), new LeafNode(2L));
        NamedNode tie = index.makeEntry(new ChildKey("a"), new LeafNode(1L));
        NamedNode unscored = new NamedNode(new ChildKey("z"), node("name", "x"));
        assertEquals(1L, low.getNode().getImmediateChild(new NodePath("stats/score")).getValue());
        // Scores 1 and 2 decide the order, whatever the keys are ("b" sorts after "a").
        assertTrue(index.compare(low, high) < 0);
        // With equal scores of 1, the order falls back to the keys: "a" before "b".
        assertTrue(index.compare(tie, low) < 0);
        // A node with nothing at the index path sorts before every scored node.
        assertTrue(index.compare(unscored, tie) < 0);
        // maxEntry is expected to sort after every real entry, here one with score 2.
        assertTrue(index.compare(index.maxEntry(), high) > 0);
        // appliesTo is true only for a node that holds a value at the index path.
        assertTrue(index.appliesTo(low.getNode()));
        assertFalse(index.appliesTo(unscored.getNode()));
        // The definition is the path with a leading slash.
        assertEquals("/stats/score", index.getDefinition());
        // Equality and hashCode follow the path alone, so two indexes on "stats/score" are equal
        // and one on "score" is not.
        assertEquals(new PathIndex(new NodePath("stats/score")), index);
        assertEquals(new PathIndex(new NodePath("stats/score")).hashCode(), index.hashCode());
        assertNotEquals(new PathIndex(new NodePath("score")), index);
        try {
            // An index on the priority path is refused with IllegalArgumentException.
            new PathIndex(new NodePath(".priority"));
            fail("PathIndex made on .priority");
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * A null key makes a change for the whole location, as the VALUE change uses. The fourth
     * argument is always null here, yet the events print prevName values, so the generator fills
     * them in.
     */
    static DataChange change(zzgz type, String key, ImmutableNode node, ImmutableNode old) {
        return new DataChange(type, new WriteTreeView(node), key == null ? null : new ChildKey(key), null,
                old == null ? null : new WriteTreeView(old));
    }

    /**
     * The registration answers only the listed types. It renders each event as "name type path
     * prevName" so that the test can compare events as plain strings.
     */
    static EventRegistration registration(final String name, final List<zzgz> types) {
        return new EventRegistration() {
            @Override
            public boolean respondsTo(zzgz eventType) {
                return types.contains(eventType);
            }

            @Override
            public DataEvent createEvent(DataChange change, EventConfig config) {
                final String text = name + " " + change.getEventType() + " " + change.getPath() + " " + change.prevName;
                return new DataEvent() {
                    @Override
                    public String toString() {
                        return text;
                    }
                };
            }
        };
    }

    @Test
    public void eventGeneratorEmitsEventsByTypeInIndexOrder() {
        // Children are ordered by their "score" value, not by key.
        EventGenerator generator = new EventGenerator(new EventConfig(new PathIndex(new NodePath("score"))));
        ImmutableNode cache = EmptyNode.getInstance();
        String[] keys = {"a", "c", "b", "d"};
        long[] scores = {1, 2, 3, 5};
        // The scores make the index order a(1), c(2), b(3), d(5), which differs from key order a,
        // b, c, d.
        for (int i = 0; i < keys.length; i++) {
            cache = cache.updateImmediateChild(new ChildKey(keys[i]), node("score", scores[i]));
        }
        // The changes are given out of order. The expected list shows the generator emits all
        // removals, then additions, moves, changes and the value, and within one type follows
        // index order (a before c).
        List<DataChange> changes = Arrays.asList(
                change(zzgz.VALUE, null, cache, null),
                change(zzgz.CHILD_CHANGED, "d", node("score", 5L).updateChild(new NodePath("name"), new LeafNode("y")),
                        node("score", 5L)),
                change(zzgz.CHILD_CHANGED, "b", node("score", 3L), node("score", 0L)),
                change(zzgz.CHILD_ADDED, "c", node("score", 2L), null),
                change(zzgz.CHILD_REMOVED, "x", node("score", 9L), null),
                change(zzgz.CHILD_ADDED, "a", node("score", 1L), null));
        List<EventRegistration> registrations = Arrays.asList(
                registration("all", Arrays.asList(zzgz.values())),
                registration("value", Collections.singletonList(zzgz.VALUE)));

        List<String> events = new ArrayList<String>();
        for (DataEvent event : generator.generateEvents(changes, new WriteTreeView(cache), registrations)) {
            events.add(event.toString());
        }
        // b's score went from 0 to 3, so it also gets CHILD_MOVED. d changed only its name, so it
        // does not move. Each prevName is the key just before it in index order (c→a, b→c, d→b),
        // and for VALUE the "all" registration comes before "value" in list order.
        assertEquals(Arrays.asList(
                "all CHILD_REMOVED x null",
                "all CHILD_ADDED a null",
                "all CHILD_ADDED c a",
                "all CHILD_MOVED b c",
                "all CHILD_CHANGED b c",
                "all CHILD_CHANGED d b",
                "all VALUE null null",
                "value VALUE null null"), events);
    }

    @Test
    public void taggedLoggerLogsAtItsLevels() {
        final List<String> lines = new ArrayList<String>();
        final zzib[] level = {zzib.DEBUG};
        Logger sink = new Logger() {
            @Override
            public void onLogMessage(zzib messageLevel, String tag, String message, long timestamp) {
                lines.add(messageLevel + " " + tag + " " + message);
            }

            @Override
            public zzib getLogLevel() {
                return level[0];
            }
        };
        TaggedLogger log = new TaggedLogger(sink, "Persistence", "conn_1");
        Exception boom = new IllegalStateException("boom");
        // With no format arguments the message is not formatted, so the "%" survives unchanged.
        log.info("100% ready");
        // The arguments are formatted into the message ("got 3 rows"). A null exception adds
        // nothing after it.
        log.debug("got %d rows", null, 3);
        // An exception adds a newline and then its stack trace after the message.
        log.debug("retry", boom);
        log.warn("slow", null);
        log.error("write failed", boom);
        // From here on only INFO and above pass, so the next debug call is dropped and 6 lines
        // result instead of 7.
        level[0] = zzib.INFO;
        log.debug("not shown", boom);
        new TaggedLogger(sink, "Repo").info("plain");

        assertEquals(6, lines.size());
        assertEquals("INFO Persistence conn_1 - 100% ready", lines.get(0));
        assertEquals("DEBUG Persistence conn_1 - got 3 rows", lines.get(1));
        assertTrue(lines.get(2).startsWith("DEBUG Persistence conn_1 - retry\njava.lang.IllegalStateException: boom\n"));
        assertEquals("WARN Persistence conn_1 - slow", lines.get(3));
        // The trace the error line carries is exactly the text of stackTraceToString for the same
        // exception.
        assertEquals("ERROR Persistence conn_1 - write failed\n" + TaggedLogger.stackTraceToString(boom), lines.get(4));
        assertEquals("INFO Repo plain", lines.get(5));
    }

    /**
     * Captures printStackTrace output as a string so two printers can be compared.
     */
    static String print(ThrowableWriter writer, Throwable throwable) {
        StringWriter out = new StringWriter();
        writer.printStackTrace(throwable, new PrintWriter(out));
        return out.toString();
    }

    @Test
    public void suppressedPrinterAddsTheSuppressedTraces() {
        Throwable main = new IOException("main");
        Throwable extra = new IllegalStateException("extra");
        StringWriter own = new StringWriter();
        main.printStackTrace(new PrintWriter(own));
        // StackTracePrinter must print exactly what Throwable.printStackTrace prints.
        assertEquals(own.toString(), print(new StackTracePrinter(), main));

        SuppressedPrinter printer = new SuppressedPrinter();
        // With nothing suppressed yet, the output is the same as the plain trace.
        assertEquals(own.toString(), print(printer, main));
        // The list returned for main is the one the printer reads later, so adding to it is
        // enough. The printer then appends "Suppressed: " followed by extra's full trace.
        printer.suppressed.getSuppressed(main, true).add(extra);
        assertEquals(own.toString() + "Suppressed: " + print(new StackTracePrinter(), extra), print(printer, main));
    }

    /**
     * The return type Call<ResponseBody> is the shape that the adapter factory is asked to handle.
     */
    interface ReportApi {
        @GET("reports")
        Call<ResponseBody> reports();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void identityAdapterFactoryHandsBackTheCall() throws Exception {
        // The base URL is never contacted: no call is ever executed.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addCallAdapterFactory(IdentityAdapterFactory.INSTANCE).build();
        Method reports = ReportApi.class.getMethod("reports");
        // Retrofit picks the adapter from its factories. The check on the enclosing class shows
        // the identity factory supplied it.
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>)
                retrofit.callAdapter(reports.getGenericReturnType(), reports.getAnnotations());
        assertSame(IdentityAdapterFactory.class, adapter.getClass().getEnclosingClass());
        // The response type is the type argument of Call.
        assertSame(ResponseBody.class, adapter.responseType());
        Call<Object> call = (Call<Object>) (Call<?>) retrofit.create(ReportApi.class).reports();
        // adapt returns the very same call, with no wrapping.
        assertSame(call, adapter.adapt(call));

        // A return type that is not Call gives null, which lets Retrofit try other factories.
        assertNull(IdentityAdapterFactory.INSTANCE.get(String.class, new Annotation[0], retrofit));
        try {
            // A raw Call with no type argument is rejected with IllegalArgumentException rather
            // than skipped.
            IdentityAdapterFactory.INSTANCE.get(Call.class, new Annotation[0], retrofit);
            fail("raw Call adapted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void forwardingListenerForwardsToItsDelegate() {
        final List<String> calls = new ArrayList<String>();
        AdListener delegate = new AdListener() {
            @Override
            public void onAdClosed() {
                calls.add("closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                calls.add("failed " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdOpened() {
                calls.add("opened");
            }

            @Override
            public void onAdClicked() {
                calls.add("clicked");
            }
        };
        ForwardingListener forwarding = new ForwardingListener();
        // This call comes before any delegate is set, so it is dropped without an error and never
        // reaches the list.
        forwarding.onAdLoaded();
        forwarding.setDelegate(delegate);
        forwarding.onAdLoaded();
        forwarding.onAdFailedToLoad(3);
        forwarding.onAdOpened();
        forwarding.onAdClicked();
        forwarding.onAdClosed();
        // After the delegate is cleared, calls are dropped again, which is why exactly five are
        // recorded.
        forwarding.setDelegate(null);
        forwarding.onAdClosed();
        assertEquals(Arrays.asList("loaded", "failed 3", "opened", "clicked", "closed"), calls);
    }

    @Test
    public void entryCollectorAddsPathsWithoutAnEntry() {
        // Path "a" already has an entry, so collecting it adds nothing. Path "b/c" has none and
        // yields one row.
        EntryIndex kept = new EntryIndex();
        kept.put(new NodePath("a"), "kept");
        List<Object> rows = new ArrayList<Object>();
        ImmutableNode tree = node("a", 1L).updateChild(new NodePath("b/c"), new LeafNode("x"));
        EntryCollector collector = new EntryCollector(new EntryCollectorHost(), kept, rows, new NodePath("root"), tree);
        // collect returns null both times; its output goes only into rows.
        assertNull(collector.collect(new NodePath("a"), null, null));
        assertNull(collector.collect(new NodePath("b/c"), null, null));
        assertEquals(1, rows.size());
        ChildEntry row = (ChildEntry) rows.get(0);
        // The row's path is the root joined with the collected path, and its node is the value
        // found at "b/c" in the tree.
        assertEquals(new NodePath("root/b/c"), row.first);
        assertEquals("x", ((ImmutableNode) row.second).getValue());
    }

    @Test
    public void scopeComparatorSortsByScopeUri() {
        List<Scope> scopes = Arrays.asList(new Scope("profile"), new Scope("email"), new Scope("openid"));
        Collections.sort(scopes, new ScopeComparator());
        // Scopes sort by their URI string: email < openid < profile.
        assertEquals(Arrays.asList(new Scope("email"), new Scope("openid"), new Scope("profile")), scopes);
    }

    @Test
    public void threadLocalHolderInstancesAreEqual() {
        assertEquals(new ThreadLocalHolder(), new ThreadLocalHolder());
        // Every instance is expected to hash to the same 37, which is consistent with all
        // instances being equal.
        assertEquals(37, new ThreadLocalHolder().hashCode());
        assertNotEquals(new ThreadLocalHolder(), new Object());
    }

    /** Stops at the hidden algorithm name: no digest is stored, but the latch is still released. */
    @Test
    public void digestWarmupReleasesItsLatchAtTheHiddenAlgorithm() {
        // run() is called directly on this thread, so its effects are visible without waiting on
        // the latch.
        new DigestWarmupTask().run();
        assertEquals(0, DigestCache.readyLatch.getCount());
        assertNull(DigestCache.digest);
    }
}
