/*
 * A suspendable block that runs one of three network jobs, chosen by kind: a profile download
 * through a PortalClient, a relationship update posted as JSON over HTTPS, and a multipart file
 * upload. Each of the three constructors fixes kind and stores its arguments in the shared client,
 * key, primary, secondary and flag fields. Calls must go invoke, then create, then invokeSuspend:
 * invoke asks create for a fresh copy bound to the given completion and then runs invokeSuspend on
 * that copy. Most failures come back as result objects, while CancellationException is rethrown in
 * the download and upload jobs.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CancellationException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class RemoteSyncTask extends SuspendBlock implements BinaryFunction {
    // 0 = profile download, 1 = relationship update, 2 = Strava upload
    public final int kind;
    /**
     * Holds a PortalClient for kind 0 and an ApiClient for kinds 1 and 2. The cast in create and
     * invokeSuspend fails if the constructor types are mixed.
     */
    public final Object client;
    /**
     * For kind 0 it is passed to fetchPortalState and syncBikeProfile. For kind 1 it is sent as
     * relation_type and echoed in a failed result. For kind 2 it is the bearer token, and a blank
     * value stops the upload early.
     */
    public final String key;
    /**
     * Holds a ChallengeStatus for kind 0, the bearer token for kind 1, and the upload name for
     * kind 2.
     */
    public final Object primary;
    /**
     * Holds the UserProfileSettings for kind 0, the relationship target for kind 1, and the upload
     * description for kind 2.
     */
    public final Object secondary;
    /**
     * Kind 0 passes it to ProfileUtils.withDefaults and keeps the sport override only when it is
     * false. Kind 1 sends it as active. Kind 2 uses it to add two extra form fields and to pick
     * the file content type.
     */
    public final boolean flag;
    /**
     * For kinds 0 and 1, create stores the scope value here. For kind 2 it holds the activity
     * file, and create passes the file on instead of overwriting it, so every copy keeps the file.
     */
    public Object scopeOrFile;

    /**
     * Kind 2 constructor: the file goes into scopeOrFile, the upload name into primary and the
     * description into secondary.
     */
    public RemoteSyncTask(String key, File file, ApiClient client, boolean flag, String primary, String secondary,
            Completion completion) {
        super(2, completion);
        this.kind = 2;
        this.key = key;
        this.scopeOrFile = file;
        this.client = client;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        TaskScope taskScope = (TaskScope) scope;
        Completion continuation = (Completion) completion;
        switch (kind) {
            case 0:
                return ((RemoteSyncTask) create(continuation, taskScope)).invokeSuspend(unit);
            case 1:
                return ((RemoteSyncTask) create(continuation, taskScope)).invokeSuspend(unit);
            default:
                return ((RemoteSyncTask) create(continuation, taskScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Completion create(Completion completion, Object value) {
        int kind = this.kind;
        Object secondary = this.secondary;
        Object primary = this.primary;
        Object client = this.client;
        switch (kind) {
            case 0:
                {
                    PortalClient portalClient = (PortalClient) client;
                    ChallengeStatus challenge = (ChallengeStatus) primary;
                    UserProfileSettings profileSettings = (UserProfileSettings) secondary;
                    RemoteSyncTask task = new RemoteSyncTask(portalClient, key, challenge, profileSettings, this.flag,
                            completion);
                    // The scope value is kept on the copy only; the original task's scopeOrFile is
                    // left unchanged.
                    task.scopeOrFile = value;
                    return task;
                }
            case 1:
                {
                    ApiClient apiClient = (ApiClient) client;
                    String token = (String) primary;
                    String target = (String) secondary;
                    RemoteSyncTask task = new RemoteSyncTask(apiClient, key, this.flag, token, target, completion);
                    task.scopeOrFile = value;
                    return task;
                }
            default:
                {
                    // Kind 2 ignores value, because scopeOrFile already holds the file that the
                    // upload needs.
                    File file = (File) this.scopeOrFile;
                    ApiClient apiClient = (ApiClient) client;
                    String name = (String) primary;
                    String description = (String) secondary;
                    return new RemoteSyncTask(key, file, apiClient, this.flag, name, description, completion);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int kind = this.kind;
            Object secondary = this.secondary;
            Object primary = this.primary;
            boolean flag = this.flag;
            Object client = this.client;
            String key = this.key;
            switch (kind) {
                case 0:
                    {
                        PortalClient portalClient = (PortalClient) client;
                        ChallengeStatus challenge = (ChallengeStatus) primary;
                        CursorUtil.throwOnFailure(result);
                        try {
                            // All later checks depend on this state. Any exception here, or from
                            // the steps below it, is turned into a failed ConversationUpdate by
                            // the catch at the end of this branch.
                            PortalState portalState = PortalClient.fetchPortalState(portalClient, key);
                            String athleteId = portalState.athleteId;
                            // The download goes on only when the portal's athlete id equals the
                            // challenge's id and is non-null and not blank. Otherwise the HTTP 409
                            // is thrown, and the catch below reports it as not retryable, because
                            // 409 is under 500 and is not 429.
                            if (!ObjectUtils.areEqual(athleteId, challenge.athleteId) || athleteId == null
                                    || TextUtils2.isBlank(athleteId)) {
                                throw new HttpStatusException(409);
                            }
                            UserProfileSettings settings = ProfileUtils.withDefaults((UserProfileSettings) secondary,
                                    flag);
                            JSONObject bike = null;
                            // The bike object is fetched only when bike profile upload is disabled
                            // in the defaulted settings; otherwise bike stays null and no merge is
                            // done.
                            if (!settings.bikeProfileUploadEnabled) {
                                // A failed bike download is ignored; only cancellation propagates.
                                try {
                                    BikeProfileSyncHelper helper = (BikeProfileSyncHelper) portalClient.helper;
                                    // getClass() throws NullPointerException for a missing helper.
                                    // That exception is caught by the handler below and ignored
                                    // like any other download failure.
                                    helper.getClass();
                                    bike = helper.syncBikeProfile(key, athleteId, null).optJSONObject("bike");
                                } catch (Exception e) {
                                    if (e instanceof CancellationException) {
                                        throw e;
                                    }
                                }
                            }
                            String portalName = portalState.name;
                            // The challenge's display name is used only when the portal returns no
                            // name.
                            String name = portalName == null ? challenge.displayName : portalName;
                            ActivityRow row = portalState.row;
                            // The portal row is copied with the challenge's athlete id; with no
                            // row, null is passed on.
                            ActivityRow athleteRow = row != null ? ActivityRow.copy(row, challenge.athleteId, 63) : null;
                            TagList tags = portalState.tags;
                            // Merges the challenge, the portal state and the defaulted settings.
                            // The sport override and the bike merge below may replace the result.
                            UserProfileSettings merged = ProfileUtils.mergeProfile(challenge, portalState, settings);
                            // Only when flag is false is the sport taken from the portal's sport
                            // name.
                            if (!flag) {
                                String sportName = portalState.sportName;
                                SportType sport;
                                // Falls back to running when the portal gives no known sport.
                                if (sportName == null || (sport = ProfileUtils.parseSport(sportName)) == null) {
                                    SportType[] sports = new SportType[4];
                                    sport = SportType.RUN;
                                    sports[0] = sport;
                                    sports[1] = SportType.WALKING;
                                    sports[2] = SportType.CYCLING;
                                    sports[3] = SportType.ROWING;
                                    CollectionsJVM.listOf(sports);
                                    DefaultProfile defaults = ProfileDefaults.DEFAULTS;
                                    List sportList = defaults.sports;
                                    List weekdays = defaults.weekdays;
                                    double weightKg = defaults.weightKg;
                                    int ageYears = defaults.ageYears;
                                    int heightCm = defaults.heightCm;
                                    String bikeType = defaults.bikeType;
                                    String wheelLabel = defaults.wheelLabel;
                                    String gearLabel = defaults.gearLabel;
                                    String label = defaults.label;
                                    String unit = defaults.unit;
                                    ProfileDefaultsInit.prepareSports();
                                    ProfileDefaultsInit.prepareWeekdays();
                                    ProfileDefaultsInit.prepareWeight();
                                    ProfileDefaultsInit.prepareAge();
                                    ProfileDefaultsInit.prepareHeight();
                                    sportList.getClass();
                                    weekdays.getClass();
                                    gearLabel.getClass();
                                    label.getClass();
                                    unit.getClass();
                                }
                                // merged is replaced by a copy that carries the chosen sport as
                                // its third argument.
                                merged = UserProfileSettings.copy(merged, null, null, sport, null, null, null, null, null,
                                        null, null, null, null, false, 0, null, false, null, null, null, false, 0,
                                        false, false, false, null, null, null, false, null, null, null, false, null,
                                        null, 0.0, 0, 0, null, null, null, null, null, false, 0, null, null, null,
                                        null, null, null, null, null, null, null, null, null, null, null, null, null,
                                        null, null, null, false, false, null, 0, null, null, null, null, null, -5, -1,
                                        16383);
                            }
                            // A failure inside mergeJson is caught and kept as a FailureResult. In
                            // that case merged stays as it was, so a bad bike object does not fail
                            // the download.
                            if (bike != null) {
                                Object update;
                                try {
                                    update = ArrayQueue.mergeJson(merged, bike);
                                } catch (Throwable e) {
                                    update = new FailureResult(e);
                                }
                                if (!(update instanceof FailureResult)) {
                                    merged = (UserProfileSettings) update;
                                }
                            }
                            // The success result carries the chosen name, the copied row, the
                            // portal tags and the merged settings.
                            return new ConversationUpdate(true, "Downloaded profile and wallet from Rowhub.example.",
                                    name, athleteRow, false, false, tags, merged, false, 304);
                        } catch (Exception e) {
                            // Cancellation is rethrown so that it is not reported as a download
                            // failure.
                            if (e instanceof CancellationException) {
                                throw e;
                            }
                            String message = e.getMessage();
                            // A null exception message adds nothing after the fixed prefix.
                            String text = "Rowhub.example profile/wallet download failed: "
                                    .concat(message == null ? "" : message);
                            boolean isHttp = e instanceof HttpStatusException;
                            int status;
                            boolean retryable;
                            // Only HTTP errors below 500 other than 429 are marked as not
                            // retryable. For example, 404 gives false, while 429, 503 or a
                            // non-HTTP exception such as an I/O error gives true.
                            if (isHttp && (status = ((HttpStatusException) e).statusCode) < 500 && status != 429) {
                                retryable = false;
                            } else {
                                retryable = true;
                            }
                            // The two flags mark the 401 and 429 cases so they can be handled
                            // apart from other failures. Both are false when the exception is not
                            // an HttpStatusException.
                            boolean unauthorized = isHttp && ((HttpStatusException) e).statusCode == 401;
                            boolean rateLimited = isHttp && ((HttpStatusException) e).statusCode == 429;
                            return new ConversationUpdate(false, text, null, null, retryable, unauthorized, null, null,
                                    rateLimited, 204);
                        }
                    }
                case 1:
                    {
                        CursorUtil.throwOnFailure(result);
                        ApiClient apiClient = (ApiClient) client;
                        String token = (String) primary;
                        String target = (String) secondary;
                        Object outcome;
                        try {
                            // getClass() throws NullPointerException for a null ApiClient. The
                            // catch below turns that into a failed RelationshipUpdate.
                            apiClient.getClass();
                            URL url = new URL("https://rowhub.example/api/social.php?action=set-relationship");
                            // The scheme must be https, the host must not be blank, and the URL
                            // must carry no user info. Each violation throws an
                            // IllegalArgumentException, which becomes a failed update carrying
                            // that message.
                            if (!StringChecks.equalsText(url.getProtocol(), "https")) {
                                throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                            }
                            String host = url.getHost();
                            host.getClass();
                            if (TextUtils2.isBlank(host)) {
                                throw new IllegalArgumentException("An encrypted HTTPS connection is required.");
                            }
                            if (url.getUserInfo() != null) {
                                throw new IllegalArgumentException("Credentials must not be embedded in URLs.");
                            }
                            URLConnection opened = url.openConnection();
                            opened.getClass();
                            HttpsURLConnection connection = (HttpsURLConnection) opened;
                            // With redirects off, a redirect response is not followed, so the POST
                            // and its bearer header are sent only to the checked host.
                            connection.setInstanceFollowRedirects(false);
                            connection.setRequestMethod("POST");
                            // The timeouts are in milliseconds: 10 seconds to connect and 20
                            // seconds to read.
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(20000);
                            connection.setDoInput(true);
                            connection.setDoOutput(true);
                            connection.setRequestProperty("Authorization", "Bearer " + token);
                            connection.setRequestProperty("Content-Type", "application/json");
                            connection.setRequestProperty("Accept", "application/json");
                            OutputStream outputStream = connection.getOutputStream();
                            try {
                                Charset charset = DefaultCharsets.UTF_8;
                                OutputStreamWriter writer = new OutputStreamWriter(outputStream, charset);
                                try {
                                    // The JSON body carries the target, the key as relation_type,
                                    // and flag as active.
                                    writer.write(new JSONObject().put("target", target).put("relation_type", key)
                                            .put("active", flag).toString());
                                } catch (Throwable e) {
                                    // If writing fails, the writer is closed with the error
                                    // attached and the error is rethrown. The enclosing handler
                                    // then closes the output stream the same way.
                                    IconHelpers.closeWithSuppressed(writer, e);
                                    throw e;
                                }
                                writer.close();
                            } catch (Throwable e) {
                                IconHelpers.closeWithSuppressed(outputStream, e);
                                throw e;
                            }
                            // On the success path, the output stream is closed here, with no error
                            // to attach, before the response is read.
                            IconHelpers.closeWithSuppressed(outputStream, null);
                            // Parsing the response happens inside the same try block, so its
                            // errors also become a FailureResult.
                            outcome = ApiClient.parseRelationshipResponse(apiClient, connection, key, flag);
                        } catch (Throwable e) {
                            // Any Throwable from the lines above is kept as a FailureResult value
                            // rather than thrown.
                            outcome = new FailureResult(e);
                        }
                        // On failure, the outcome is replaced by a RelationshipUpdate built from
                        // the failure's message, or a fixed text when the message is null. A
                        // parsed outcome is returned unchanged.
                        Throwable failure = ResultUtils.exceptionOrNull(outcome);
                        if (failure != null) {
                            String message = failure.getMessage();
                            String text = message == null ? "Rowhub.example relationship update failed." : message;
                            outcome = new RelationshipUpdate(false, text, this.key, this.flag, true, false);
                        }
                        return outcome;
                    }
                default:
                    {
                        File file = (File) this.scopeOrFile;
                        CursorUtil.throwOnFailure(result);
                        SyncResult2 outcome;
                        // A blank token and a missing file both return a failed SyncResult2 before
                        // any connection is opened.
                        if (TextUtils2.isBlank(key)) {
                            outcome = new SyncResult2(false, "Set Strava access token in Settings.", null, 12);
                        } else if (file.exists()) {
                            // The boundary contains the current time in milliseconds, so it
                            // differs from call to call. The same string is used in the
                            // Content-Type header and between every part.
                            String boundary = "----RowhubBoundary" + System.currentTimeMillis();
                            HttpsURLConnection connection = ProfileUtils
                                    .openSecureConnection("https://www.strava.com/api/v3/uploads");
                            connection.setRequestMethod("POST");
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(20000);
                            connection.setDoInput(true);
                            connection.setDoOutput(true);
                            connection.setUseCaches(false);
                            connection.setRequestProperty("Authorization", "Bearer ".concat(key));
                            connection.setRequestProperty("Accept", "application/json");
                            connection.setRequestProperty("Content-Type",
                                    "multipart/form-data; boundary=".concat(boundary));
                            try {
                                OutputStream outputStream = connection.getOutputStream();
                                DataOutputStream stream = new DataOutputStream(outputStream);
                                ApiClient apiClient = (ApiClient) client;
                                String name = (String) primary;
                                String description = (String) secondary;
                                String dataType = flag ? "" : "";
                                try {
                                    ApiClient.writeFormField(apiClient, stream, boundary, "data_type", dataType);
                                    // When flag is true, the fields activity_type and visibility
                                    // are added before the name.
                                    if (flag) {
                                        ApiClient.writeFormField(apiClient, stream, boundary, "activity_type",
                                                "VirtualRow");
                                        ApiClient.writeFormField(apiClient, stream, boundary, "visibility", "only_me");
                                    }
                                    ApiClient.writeFormField(apiClient, stream, boundary, "name", name);
                                    ApiClient.writeFormField(apiClient, stream, boundary, "description", description);
                                    String fileName = file.getName();
                                    fileName.getClass();
                                    // The file's name is sent as external_id.
                                    ApiClient.writeFormField(apiClient, stream, boundary, "external_id", fileName);
                                    // The file part's content type depends on flag: octet-stream
                                    // when it is true, GPX XML when it is false.
                                    ApiClient.writeFilePart(apiClient, stream, boundary, file,
                                            flag ? "application/octet-stream" : "application/gpx+xml");
                                    // The closing delimiter, with two trailing dashes, ends the
                                    // multipart body.
                                    stream.writeBytes("--" + boundary + "--\r\n");
                                    stream.flush();
                                } catch (Throwable e) {
                                    IconHelpers.closeWithSuppressed(stream, e);
                                    throw e;
                                }
                                stream.close();
                                int responseCode = connection.getResponseCode();
                                InputStream inputStream;
                                // Only status codes 200 to 299 read the normal stream; any other
                                // code reads the error stream, which may be null.
                                if (200 <= responseCode && responseCode < 300) {
                                    inputStream = connection.getInputStream();
                                } else {
                                    inputStream = connection.getErrorStream();
                                }
                                String body;
                                if (inputStream == null) {
                                    body = null;
                                } else {
                                    Charset charset = DefaultCharsets.UTF_8;
                                    InputStreamReader inputReader = new InputStreamReader(inputStream, charset);
                                    BufferedReader reader = new BufferedReader(inputReader, 8192);
                                    try {
                                        body = ReaderUtils.readAll(reader);
                                    } catch (Throwable e) {
                                        IconHelpers.closeWithSuppressed(reader, e);
                                        throw e;
                                    }
                                    reader.close();
                                }
                                // A missing stream or a null read gives an empty body, so both
                                // result builders always receive a string.
                                if (body == null) {
                                    body = "";
                                }
                                int finalCode = connection.getResponseCode();
                                // For example, a status of 201 parses the body as an import
                                // response, while a status of 401 builds a sync error from the
                                // code and the body.
                                outcome = 200 <= finalCode && finalCode < 300 ? AppUtils.parseStravaImportResponse(body)
                                        : AppUtils.buildSyncError(connection.getResponseCode(), null, body);
                            } catch (CancellationException e) {
                                throw e;
                            } catch (Exception e) {
                                String message = e.getMessage();
                                String text = message == null ? "Strava upload failed." : message;
                                outcome = new SyncResult2(false, text, null, 12);
                            } finally {
                                // disconnect runs on every path once the connection is open,
                                // including cancellation and errors.
                                connection.disconnect();
                            }
                        } else {
                            outcome = new SyncResult2(false, "The activity file is missing.", null, 12);
                        }
                        return outcome;
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows the original Throwable without wrapping it, including checked ones.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Kind 1 constructor: scopeOrFile stays null until create sets it on a copy.
     */
    public RemoteSyncTask(ApiClient client, String key, boolean flag, String primary, String secondary,
            Completion completion) {
        super(2, completion);
        this.kind = 1;
        this.client = client;
        this.key = key;
        this.flag = flag;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 0 constructor: the challenge goes into primary and the profile settings into secondary.
     */
    public RemoteSyncTask(PortalClient client, String key, ChallengeStatus challenge,
            UserProfileSettings profileSettings, boolean flag, Completion completion) {
        super(2, completion);
        this.kind = 0;
        this.client = client;
        this.key = key;
        this.primary = challenge;
        this.secondary = profileSettings;
        this.flag = flag;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown as it is. The declared
        // RuntimeException return type lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
