/*
 * Handles one raw payload received from a peer during a group ride, as a suspendable block run
 * with a coroutine scope. invoke builds a fresh handler through create and runs invokeSuspend.
 * That method validates the JSON envelope, reassembles multi-part messages in the session's
 * pending and completed maps, then acts on the complete body by type: roster entries, peer
 * nickname, delivery acknowledgement, text note, voice clip or rider position. Results land in the
 * shared RideSession and PeerSession state, followed by publishState or an ack sent back to the
 * sender. Malformed or out-of-range input is dropped without a reply.
 */
package unnamed;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RideMessageHandler extends ContinuationBase implements ObjectPairOperation {
	/**
	 * Captured so that create can build a copy bound to a new continuation.
	 */
	public final RideSession session;
	public final PeerSession peer;
	public final byte[] payload;

	public RideMessageHandler(RideSession rideSession, PeerSession peerSession, byte[] bArr, Continuation continuation) {
		super(2, continuation);
		this.session = rideSession;
		this.peer = peerSession;
		this.payload = bArr;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		CoroutineScope coroutineScope = (CoroutineScope) obj;
		// Each invocation runs on a fresh copy from create, reusing the captured session, peer and
		// payload.
		RideMessageHandler rideMessageHandler = (RideMessageHandler) create((Continuation) obj2, coroutineScope);
		Unit unit = Unit.INSTANCE;
		rideMessageHandler.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Continuation create(Continuation continuation, Object obj) {
		return new RideMessageHandler(this.session, this.peer, this.payload, continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			// Rethrows if the block was resumed with a failure result.
			ResultKt.throwOnFailure(obj);
			RideSession rideSession = this.session;
			LinkedHashMap riders = rideSession.riders;
			PeerSession peerSession = this.peer;
			RideMember owner = peerSession.owner;
			// Ignores payloads from a peer connection that is no longer the one registered in
			// riders for its owner's id.
			if (riders.get(owner.id) == peerSession) {
				byte[] bArr = this.payload;
				StateHolder uiState = rideSession.uiState;
				LinkedHashMap outbox = rideSession.outbox;
				EventLogger eventLogger = rideSession.messageCaches;
				Object parsed;
				try {
					int length = bArr.length;
					// Raw payload must be 1 to 18432 bytes. Any failed check below throws, and the
					// catch turns the whole payload into a FailureResult that is discarded.
					if (1 > length || length >= 18433) {
						throw new IllegalArgumentException("Failed requirement.");
					}
					JSONObject jsonObject = new JSONObject(new String(bArr, TextCharsets.UTF_8));
					if (!Intrinsics.areEqual(jsonObject.getString("protocol"), "bravifen-ride-v1")) {
						throw new IllegalArgumentException("Failed requirement.");
					}
					String string = jsonObject.getString("id");
					// Called only so that a non-UUID id throws; the original string is kept as the
					// id.
					UUID.fromString(string);
					String string2 = jsonObject.getString("type");
					if (!ArrayLists.toSet(new String[]{"position", "text", "voice", "ack", "roster", "profile"}).contains(string2)) {
						throw new IllegalArgumentException("Failed requirement.");
					}
					int part = jsonObject.getInt("part");
					int parts = jsonObject.getInt("parts");
					// parts must be 1 to 22, and part is a zero-based index below parts; for
					// example, parts 3 allows part 0, 1 or 2.
					if (1 > parts || parts >= 23 || part < 0 || part >= parts) {
						throw new IllegalArgumentException("Failed requirement.");
					}
					byte[] data = Base64.getDecoder().decode(jsonObject.getString("data"));
					int length2 = data.length;
					// The decoded chunk must be 1 to 12288 bytes; invalid Base64 also throws here.
					if (1 > length2 || length2 >= 12289) {
						throw new IllegalArgumentException("Failed requirement.");
					}
					parsed = new RideMessage(string, string2, part, parts, data);
				}
				catch (Throwable th) {
					parsed = new FailureResult(th);
				}
				RideMessage message = (RideMessage) (parsed instanceof FailureResult ? null : parsed);
				if (message != null) {
					String type = message.type;
					String messageId = message.id;
					// Text or voice already completed from this peer is a duplicate. It is acked
					// again if recorded in seenMessageIds, otherwise ignored, and processing stops
					// either way. The check runs before the age-based eviction below, so an entry
					// just past two minutes still counts.
					if (ArrayLists.toSet(new String[]{"text", "voice"}).contains(type)) {
						String peerId = owner.id;
						if (((LinkedHashMap) eventLogger.completed).containsKey(peerId + ":" + messageId)) {
							if (rideSession.seenMessageIds.contains(owner.id + ":" + messageId)) {
								rideSession.sendAck(peerSession, messageId);
							}
							return Unit.INSTANCE;
						}
					}
					String peerId = owner.id;
					long elapsedRealtime = SystemClock.elapsedRealtime();
					LinkedHashMap completed = (LinkedHashMap) eventLogger.completed;
					LinkedHashMap pending = (LinkedHashMap) eventLogger.pending;
					// Drop unfinished messages older than 30 s
					Iterator it = pending.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry entry = (Map.Entry) it.next();
						if (elapsedRealtime - ((PartBuffer) entry.getValue()).createdAt > 30000L) {
							it.remove();
						}
					}
					// Forget completed messages older than 2 min
					Iterator it2 = completed.entrySet().iterator();
					while (it2.hasNext()) {
						Map.Entry entry2 = (Map.Entry) it2.next();
						Object value = entry2.getValue();
						if (elapsedRealtime - ((Number) value).longValue() > 120000L) {
							it2.remove();
						}
					}
					// Key of this message in pending and completed. Other types whose key is
					// already completed fall through to assembled = null and are ignored.
					String join = Appender.concat(peerId, ":", messageId);
					boolean containsKey = completed.containsKey(join);
					byte[] assembled;
					assemble: {
						if (!containsKey) {
							PartBuffer partBuffer = (PartBuffer) pending.get(join);
							if (partBuffer == null) {
								// At most 32 partial messages are buffered at once; a part that
								// would start a new one beyond that is dropped.
								if (pending.size() >= 32) {
									assembled = null;
									break assemble;
								}
								LinkedHashMap linkedHashMap = new LinkedHashMap<>();
								partBuffer = new PartBuffer(type, message.parts, elapsedRealtime, linkedHashMap);
								pending.put(join, partBuffer);
							}
							int partCount = partBuffer.partCount;
							LinkedHashMap receivedParts = partBuffer.parts;
							// A part whose type or part count disagrees with its buffer discards
							// the whole buffer in the else branch.
							if (partBuffer.type.equals(type) && partCount == message.parts) {
								// The first copy of each part index wins; a resent part with the
								// same index is ignored.
								receivedParts.putIfAbsent(message.part, message.data);
								int totalSize = 0;
								for (byte[] chunk : (Collection<byte[]>) receivedParts.values()) {
									totalSize += chunk.length;
								}
								// More than 262144 bytes (256 KiB) across the received parts
								// discards the buffer.
								if (totalSize > 262144) {
									pending.remove(join);
									assembled = null;
								}
								else if (receivedParts.size() == partCount) {
									IntRange intRange = ChannelUtils.until(0, partCount);
									ArrayList arrayList = new ArrayList<>(CollectionSizesKt.sizeOrDefault(intRange, 10));
									Iterator it4 = intRange.iterator();
									while (true) {
										IndexIterator indexIterator = (IndexIterator) it4;
										if (!indexIterator.hasNext) {
											break;
										}
										arrayList.add((byte[]) MapLookups.getValue(Integer.valueOf(indexIterator.nextInt()), receivedParts));
									}
									// Concatenates in index order regardless of arrival order:
									// parts arriving as 2, 0, 1 are joined as part 0, then 1, then
									// 2.
									assembled = new byte[0];
									int size = arrayList.size();
									int i = 0;
									while (i < size) {
										Object next = arrayList.get(i);
										i++;
										assembled = ArrayLists.plus(assembled, (byte[]) next);
									}
									pending.remove(join);
									// Recording the completion time lets later duplicates be
									// recognised until the two-minute eviction.
									completed.put(join, elapsedRealtime);
									// LinkedHashMap iterates in insertion order, so removing the
									// first key drops the oldest completion until 512 entries
									// remain.
									while (completed.size() > 512) {
										completed.remove(ListUtils.first((Iterable) completed.keySet()));
									}
								}
								else {
									assembled = null;
								}
							}
							else {
								pending.remove(join);
								assembled = null;
							}
						}
						else {
							assembled = null;
						}
					}
					if (assembled != null) {
						// Cases switch on type.hashCode, and each one confirms the exact name with
						// equals before acting.
						switch (type.hashCode()) {
							case -925192565: {
								if (!type.equals("roster")) {
									break;
								}
								Object rosterParsed;
								try {
									rosterParsed = new JSONArray(new String(assembled, TextCharsets.UTF_8));
								}
								catch (Throwable th2) {
									rosterParsed = new FailureResult(th2);
								}
								JSONArray jsonArray = (JSONArray) (rosterParsed instanceof FailureResult ? null : rosterParsed);
								// A roster body that fails to parse or lists more than 12 entries
								// is ignored entirely.
								if (jsonArray == null || jsonArray.length() > 12) {
									break;
								}
								int length3 = jsonArray.length();
								for (int i9 = 0; i9 < length3; i9++) {
									JSONObject optJSONObject = jsonArray.optJSONObject(i9);
									if (optJSONObject != null) {
										String userId = optJSONObject.optString("user_id");
										String username = optJSONObject.optString("username");
										// Skips the local user and anyone already connected as a
										// rider; usernames must be 1 to 80 characters.
										if (!Intrinsics.areEqual(userId, rideSession.localUserId) && !riders.containsKey(userId)) {
											int length4 = username.length();
											if (1 <= length4 && length4 < 81) {
												DebugLog debugLog = rideSession.stateStore;
												RideUiState rideUiState = (RideUiState) uiState.delegate.getValue();
												List roster = ((RideUiState) uiState.delegate.getValue()).roster;
												// Appends the entry, keeps only the first occurrence
												// of each userId so an existing entry wins over the
												// new one, and caps the roster at 12.
												ArrayList combined = ListUtils.plus(roster, new RosterEntry(username, userId));
												HashSet seenUserIds = new HashSet<>();
												ArrayList unique = new ArrayList<>();
												int size = combined.size();
												int i2 = 0;
												while (i2 < size) {
													Object next2 = combined.get(i2);
													i2++;
													if (seenUserIds.add(((RosterEntry) next2).userId)) {
														unique.add(next2);
													}
												}
												RideUiState updated = RideUiState.copy(rideUiState, null, null, null,
														ListUtils.take(unique, 12), false, false, null, 495);
												debugLog.update(null, updated);
											}
										}
									}
								}
								break;
							}
							case -309425751: {
								// The profile body must be at most 512 bytes of JSON; a nickname
								// of 1 to 32 characters becomes the peer's display name.
								if (!type.equals("profile") || assembled.length > 512) {
									break;
								}
								Object nickname;
								try {
									nickname = new JSONObject(new String(assembled, TextCharsets.UTF_8)).getString("nickname");
								}
								catch (Throwable th3) {
									nickname = new FailureResult(th3);
								}
								String str8 = (String) (nickname instanceof FailureResult ? null : nickname);
								if (str8 == null) {
									break;
								}
								int length5 = str8.length();
								if (1 <= length5 && length5 < 33) {
									peerSession.displayName = AccountHelper.resolveName(str8, "", "", owner.name);
									rideSession.publishState();
								}
								break;
							}
							case 96393: {
								if (!type.equals("ack")) {
									break;
								}
								// The ack body is the acknowledged message id as text, used as the
								// key into outbox.
								String ackedId = new String(assembled, TextCharsets.UTF_8);
								OutgoingBatch outgoingBatch = (OutgoingBatch) outbox.get(ackedId);
								if (outgoingBatch == null) {
									break;
								}
								LinkedHashMap deliveryStates = outgoingBatch.deliveryStates;
								// Only a recipient recorded for that batch can mark it delivered;
								// an ack from any other peer is ignored.
								if (!deliveryStates.containsKey(peerId)) {
									break;
								}
								deliveryStates.put(peerId, "Delivered");
								rideSession.updateDelivery(ackedId, deliveryStates);
								boolean allDelivered = true;
								for (Object state : (Collection) deliveryStates.values()) {
									if (!Intrinsics.areEqual((String) state, "Delivered")) {
										allDelivered = false;
										break;
									}
								}
								// The batch leaves the outbox once every recipient's state is
								// Delivered.
								if (allDelivered) {
									outbox.remove(ackedId);
								}
								break;
							}
							case 3556653: {
								if (!type.equals("text")) {
									break;
								}
								String text = new String(assembled, TextCharsets.UTF_8);
								// Text that is blank or longer than 2000 characters is dropped
								// without an ack.
								if (TextUtils2.isBlank(text) || text.length() > 2000) {
									text = null;
								}
								if (text == null) {
									break;
								}
								rideSession.addMessage(new RideNote(messageId, owner.name, text, null, 56));
								rideSession.sendAck(peerSession, messageId);
								break;
							}
							case 112386354: {
								if (!type.equals("voice") || assembled.length < 12) {
									break;
								}
								// MP4 audio carries the "ftyp" box type at bytes 4..8
								if (!new String(ArrayLists.copyOfRange(assembled, 4, 8), TextCharsets.ASCII).equals("ftyp")) {
									break;
								}
								// Each clip is stored under ride-voice in the no-backup directory,
								// with a random UUID as its file name.
								File file = new File(rideSession.context.getNoBackupFilesDir(), "ride-voice");
								file.mkdirs();
								File file2 = new File(file, UUID.randomUUID() + ".m4a");
								FileOutputStream fileOutputStream = new FileOutputStream(file2);
								try {
									fileOutputStream.write(assembled);
								}
								catch (Throwable th4) {
									// If the write fails, the stream is closed through
									// closeFinally and the exception is rethrown, so no note or
									// ack follows. On success the stream is closed normally below.
									try {
										throw th4;
									}
									finally {
										CloseableKt.closeFinally(fileOutputStream, th4);
									}
								}
								fileOutputStream.close();
								rideSession.addMessage(new RideNote(messageId, owner.name, null, file2, 52));
								rideSession.sendAck(peerSession, messageId);
								break;
							}
							case 747804969: {
								if (!type.equals("position")) {
									break;
								}
								Object positionParsed;
								try {
									positionParsed = new JSONObject(new String(assembled, TextCharsets.UTF_8));
								}
								catch (Throwable th5) {
									positionParsed = new FailureResult(th5);
								}
								JSONObject jsonObject3 = (JSONObject) (positionParsed instanceof FailureResult ? null : positionParsed);
								EmptyList emptyList = EmptyList.INSTANCE;
								// An explicit sharing false is a stop-sharing message: when its
								// sequence is newer, the peer's latest position and track are
								// cleared. A missing sharing flag counts as true.
								if (jsonObject3 != null && !jsonObject3.optBoolean("sharing", true)) {
									// A missing sequence reads as -1.
									long optLong = jsonObject3.optLong("sequence", -1L);
									if (optLong <= peerSession.lastSequence) {
										break;
									}
									peerSession.lastSequence = optLong;
									peerSession.listener = null;
									peerSession.track = emptyList;
									rideSession.publishState();
									break;
								}
								long elapsedRealtime2 = SystemClock.elapsedRealtime();
								Object b8;
								try {
									// The whole update is dropped if the body exceeds 2048 bytes
									// or distance_m is not finite within 0 to 10,000,000 metres.
									if (assembled.length > 2048) {
										throw new IllegalArgumentException("Failed requirement.");
									}
									JSONObject jsonObject4 = new JSONObject(new String(assembled, TextCharsets.UTF_8));
									double d = jsonObject4.getDouble("distance_m");
									if (!java.lang.Double.isFinite(d) || !(d >= 0.0d) || !(d <= 1.0E7d)) {
										throw new IllegalArgumentException("Failed requirement.");
									}
									// Optional values that are out of range become null instead of
									// rejecting the update, and the negated comparisons also turn
									// NaN into null. Speed allows 0 to 150 m/s.
									Double valueOf = JsonNumbers.optDouble("speed_mps", jsonObject4);
									if (valueOf != null) {
										double doubleValue = valueOf.doubleValue();
										if (!(0.0d <= doubleValue) || !(doubleValue <= 150.0d)) {
											valueOf = null;
										}
									}
									Double valueOf2 = JsonNumbers.optDouble("lat", jsonObject4);
									if (valueOf2 != null) {
										double doubleValue2 = valueOf2.doubleValue();
										if (!(-90.0d <= doubleValue2) || !(doubleValue2 <= 90.0d)) {
											valueOf2 = null;
										}
									}
									Double valueOf3 = JsonNumbers.optDouble("lng", jsonObject4);
									if (valueOf3 != null) {
										double doubleValue3 = valueOf3.doubleValue();
										if (!(-180.0d <= doubleValue3) || !(doubleValue3 <= 180.0d)) {
											valueOf3 = null;
										}
									}
									// sequence is required and must be non-negative, unlike the
									// optional fields.
									long sequence = jsonObject4.getLong("sequence");
									if (sequence < 0L) {
										throw new IllegalArgumentException("Failed requirement.");
									}
									long optLong2 = jsonObject4.optLong("started_at_ms");
									// A missing or non-positive start time becomes null.
									Long l2 = optLong2 > 0L ? Long.valueOf(optLong2) : null;
									boolean optBoolean = jsonObject4.optBoolean("moving");
									Double valueOf4 = JsonNumbers.optDouble("hr_bpm", jsonObject4);
									Integer valueOf5;
									if (valueOf4 != null) {
										double doubleValue4 = valueOf4.doubleValue();
										// Heart rate must be a whole number from 25 to 250; for
										// example, 142.5 becomes null.
										if (!(25.0d <= doubleValue4) || !(doubleValue4 <= 250.0d) || doubleValue4 % 1.0d != 0.0d) {
											valueOf4 = null;
										}
										valueOf5 = valueOf4 != null ? Integer.valueOf((int) valueOf4.doubleValue()) : null;
									}
									else {
										valueOf5 = null;
									}
									String hrZone = jsonObject4.optString("hr_zone");
									Pattern pattern = Pattern.compile("Z[0-5]");
									// The zone must be Z0 to Z5, and it is kept only when hr_bpm
									// is also a valid whole number in range.
									if (pattern.matcher(hrZone).matches()) {
										Number heartRate = JsonNumbers.optDouble("hr_bpm", jsonObject4);
										if (heartRate != null) {
											double doubleValue6 = heartRate.doubleValue();
											if (!(25.0d <= doubleValue6) || !(doubleValue6 <= 250.0d) || doubleValue6 % 1.0d != 0.0d) {
												hrZone = null;
											}
										}
										else {
											hrZone = null;
										}
									}
									else {
										hrZone = null;
									}
									Double valueOf6 = JsonNumbers.optDouble("elapsed_ms", jsonObject4);
									Long valueOf7;
									if (valueOf6 != null) {
										double doubleValue5 = valueOf6.doubleValue();
										// elapsed_ms must be a whole number from 0 to 604,800,000,
										// which is seven days in milliseconds.
										if (!(0.0d <= doubleValue5) || !(doubleValue5 <= 6.048E8d) || doubleValue5 % 1.0d != 0.0d) {
											valueOf6 = null;
										}
										valueOf7 = valueOf6 != null ? Long.valueOf((long) valueOf6.doubleValue()) : null;
									}
									else {
										valueOf7 = null;
									}
									String optString4 = jsonObject4.optString("sport");
									// Any sport outside the listed six becomes null.
									String sport = ArrayLists.toSet(new String[]{"RUN", "WALKING", "CYCLING", "ROWING", "XC_SKI",
											"GENERIC"}).contains(optString4) ? optString4 : null;
									b8 = new RiderPosition(d, valueOf, valueOf2, valueOf3, l2, optBoolean, elapsedRealtime2,
											sequence, valueOf5, hrZone, valueOf7, sport);
								}
								catch (Throwable th6) {
									b8 = new FailureResult(th6);
								}
								RiderPosition riderPosition3 = (RiderPosition) (b8 instanceof FailureResult ? null : b8);
								if (riderPosition3 == null) {
									break;
								}
								Double d2 = riderPosition3.lng;
								Double d3 = riderPosition3.lat;
								long positionSequence = riderPosition3.sequence;
								// Updates not newer than the last accepted sequence are dropped,
								// so repeated or out-of-order deliveries cannot roll the position
								// back.
								if (positionSequence <= peerSession.lastSequence) {
									break;
								}
								peerSession.lastSequence = positionSequence;
								Long l3 = riderPosition3.startedAtMs;
								RiderPosition riderPosition4 = peerSession.listener;
								// The track restarts when the start time differs from the previous
								// position's, where null on both sides counts as equal, or when
								// this update lacks a coordinate.
								if (!Intrinsics.areEqual(l3, riderPosition4 != null ? riderPosition4.startedAtMs : null) || d3 == null || d2 == null) {
									peerSession.track = emptyList;
								}
								// Keeps only positions received within 10 minutes (600000 ms) of
								// this one, and at most the last 120 of them.
								if (d3 != null && d2 != null) {
									ArrayList arrayList3 = ListUtils.plus(peerSession.track, riderPosition3);
									ArrayList arrayList4 = new ArrayList<>();
									int size = arrayList3.size();
									int i = 0;
									while (i < size) {
										Object next3 = arrayList3.get(i);
										i++;
										if (riderPosition3.receivedAt - ((RiderPosition) next3).receivedAt <= 600000L) {
											arrayList4.add(next3);
										}
									}
									peerSession.track = ListUtils.takeLast(120, arrayList4);
								}
								// A position without coordinates still becomes the latest one,
								// even though the track was cleared above.
								peerSession.listener = riderPosition3;
								rideSession.publishState();
								break;
							}
							default:
								break;
						}
					}
				}
			}
			return Unit.INSTANCE;
		}
		catch (Throwable undeclared) {
			// Rethrows any exception unchanged, checked ones included.
			throw rethrowUnchecked(undeclared);
		}
	}

	// Lets checked exceptions pass without being declared, as the Kotlin caller expects
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
