/*
 * Runs ClientManager against a RestStubServer started once for the whole class on one HTTP and one
 * HTTPS port. The stub echoes most calls back as XML, so the tests read its answer with section
 * and param to see the method path, the HTTP method and where each parameter travelled: query
 * string, form body or multipart body. The stub also keeps users and sessions in memory for the
 * whole run, so each test signs up a user name of its own. startStub must finish before any test
 * runs, because HTTPS calls need the trust store it sets.
 */
package com.jalrarel.vidavee.api.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrarel.vidavee.api.rest.client.services.CreateContent;
import com.jalrarel.vidavee.api.rest.client.services.GetViewByName;
import com.jalrarel.vidavee.api.rest.client.services.UpdateContent;
import com.jalrarel.vidavee.api.rest.client.services.assets.*;
import com.jalrarel.vidavee.api.rest.client.services.category.*;
import com.jalrarel.vidavee.api.rest.client.services.config.*;
import com.jalrarel.vidavee.api.rest.client.services.customers.*;
import com.jalrarel.vidavee.api.rest.client.services.deprecated.NewAssetFileUpload;
import com.jalrarel.vidavee.api.rest.client.services.file.UploadProgress;
import com.jalrarel.vidavee.api.rest.client.services.gallery.*;
import com.jalrarel.vidavee.api.rest.client.services.messaging.*;
import com.jalrarel.vidavee.api.rest.client.services.playlist.*;
import com.jalrarel.vidavee.api.rest.client.services.session.Login;
import com.jalrarel.vidavee.api.rest.client.services.transcodableassets.*;
import com.jalrarel.vidavee.api.rest.client.services.users.DeleteUser;
import com.jalrarel.vidavee.api.rest.client.utils.RestURLBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RestStubServer;

/**
 * The jobs of shared/JOBS.md, run through ClientManager against the stand-in API server in stubs/.
 */
public class ClientManagerTest {

    /**
     * KEY and SECRET are the same pair given to the stub in startStub. A call signed with any
     * other pair fails the stub's signature check and comes back as 403.
     */
    private static final String KEY = "test-key";

    private static final String SECRET = "test-secret";

    /**
     * The single stub is shared by every test, so users and sessions created in one test are still
     * there in the next. Signing up a name used earlier would give USER_EXISTS.
     */
    private static RestStubServer stub;

    private static int port;

    private static int securePort;

    /**
     * Makes a fresh self-signed RSA key in a PKCS12 keystore with the JDK's keytool, then starts
     * the stub on free ports for plain HTTP and for HTTPS using that key.
     */
    @BeforeClass
    public static void startStub() throws Exception {
        File keystore = new File("target/stub-keystore.p12");
        // keytool -genkeypair fails when the alias is already in the store, so a keystore left
        // over from an earlier run is removed first.
        keystore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", "changeit").inheritIO().start();
        // A non-zero exit means no keystore was written, and then listenSecure could not start.
        // Failing here stops the class before any test runs.
        assertEquals(0, keytool.waitFor());
        // The keystore that gives the stub its key is also the client's trust store, so the
        // self-signed certificate is accepted. These properties are read when the default SSL
        // context is first built, so they must be set before any HTTPS connection in this JVM.
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        stub = new RestStubServer(KEY, SECRET);
        // Port 0 lets the OS choose a free port. The port actually bound is returned and used by
        // manager().
        port = stub.listen(0);
        securePort = stub.listenSecure(0, keystore.getPath(), "changeit");
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /**
     * Each call builds a new ClientManager, so sessions and parsed errors never carry over from
     * one call or test to another.
     */
    private static ClientManager manager() {
        return new ClientManager(KEY, SECRET, "localhost", null, port);
    }

    /**
     * Reads the array two at a time as name and value. For example, { "count", "3", "tag", list }
     * gives { count=3, tag=list }. An odd-length array throws ArrayIndexOutOfBoundsException, and
     * a repeated name keeps its last value.
     */
    private static Map params(Object[] namesAndValues) {
        Map m = new HashMap();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            m.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return m;
    }

    private static Map user(String name, String password) {
        return params(new Object[] { "name", name, "password", password });
    }

    /**
     * Builds a parameter exactly as the stub's pairs method writes it; for example, ("count", "3")
     * gives <param name="count">3</param>. The value is not escaped, so it only matches values
     * without &, <, > or quotes.
     */
    private static String param(String name, String value) {
        return "<param name=\"" + name + "\">" + value + "</param>";
    }

    /** The content of the first element of that name in an answer */
    private static String section(String answer, String element) {
        // Only the first opening tag and the first closing tag are found. The substring then skips
        // the opening tag, whose length is the name's length plus 2 for < and >; for "query" that
        // is 7 characters.
        int i = answer.indexOf("<" + element + ">");
        int j = answer.indexOf("</" + element + ">");
        assertTrue(element + " in " + answer, i >= 0 && j > i);
        return answer.substring(i + element.length() + 2, j);
    }

    /**
     * Makes a plain GET request without ClientManager, to show that a URL built by the client
     * works by itself.
     */
    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static File file(int bytes) throws Exception {
        File f = File.createTempFile("upload", ".mp4");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        return f;
    }

    /**
     * The test expects a List value to be sent as repeated name=value pairs in list order. It also
     * expects the three signing parameters api_key, api_ts and api_sig to be in the query.
     */
    @Test
    public void getCallSendsSingleAndMultiValuedParametersSigned() throws Exception {
        String answer = manager().execute(new GetGalleryAssets(),
                params(new Object[] { "count", "3", "tag", Arrays.asList(new String[] { "a", "b" }) }));
        // The stub writes its elements with nothing between them, so the method and httpMethod
        // tags are matched as one run of text.
        assertTrue(answer, answer.contains("<method>/gallery/GetGalleryAssets</method><httpMethod>GET</httpMethod>"));
        String query = section(answer, "query");
        assertTrue(query, query.contains(param("count", "3"))
                && query.contains(param("tag", "a") + param("tag", "b"))
                && query.contains(param("api_key", KEY))
                && query.contains("<param name=\"api_ts\">")
                && query.contains("<param name=\"api_sig\">"));
    }

    /**
     * For a form POST, the method's parameters must be in the body and no parameter starting with
     * api_ may be there. The signature must still travel in the query string.
     */
    @Test
    public void formPostSendsParametersInBodyAndSigningInQuery() throws Exception {
        String answer = manager().execute(new NewPlaylist(),
                params(new Object[] { "title", "Best of", "asset", Arrays.asList(new String[] { "1", "2" }) }));
        assertTrue(answer, answer.contains("<httpMethod>POST</httpMethod>"));
        String form = section(answer, "form");
        assertTrue(form, form.contains(param("title", "Best of"))
                && form.contains(param("asset", "1") + param("asset", "2"))
                && !form.contains("api_"));
        assertTrue(answer, section(answer, "query").contains("<param name=\"api_sig\">"));

        // The name held by UpdateContent.PARAM_AF_DOCKEY is expected to arrive in the form as
        // AF_documentKey.
        answer = manager().execute(new UpdatePlaylist(), params(new Object[] { UpdateContent.PARAM_AF_DOCKEY, "doc-7" }));
        assertTrue(answer, section(answer, "form").contains(param("AF_documentKey", "doc-7")));
    }

    /**
     * In an upload, AF_uploadId must travel in the query string, not in the multipart body. The
     * other parameters and the file go in the multipart body.
     */
    @Test
    public void fileUploadSendsMultipartWithMethodParametersInQuery() throws Exception {
        ClientManager manager = manager();
        String answer = manager.execute(new NewAssetVideo(), params(new Object[] { "file", file(1234),
                "title", "Clip", CreateContent.PARAM_AF_UPLOAD_ID, "up-1" }));
        assertTrue(answer, answer.contains("<method>/assets/NewAssetVideo</method><httpMethod>POST</httpMethod>"));
        assertTrue(answer, section(answer, "query").contains(param("AF_uploadId", "up-1")));
        String multipart = section(answer, "multipart");
        assertTrue(multipart, multipart.contains(param("title", "Clip")) && !multipart.contains("AF_uploadId"));
        // (?s) lets . match across the newline that follows the stub's XML declaration. Size 1234
        // matches the file(1234) written above.
        assertTrue(answer, answer.matches("(?s).*<file field=\"file\" name=\"upload[0-9]*\\.mp4\" size=\"1234\"/>.*"));

        answer = manager.execute(new UpdateAssetVideo(), params(new Object[] { "file", file(10),
                UpdateContent.PARAM_AF_DOCKEY, "doc-1" }));
        assertTrue(answer, section(answer, "query").contains(param("AF_documentKey", "doc-1")));
        // A File that does not exist is expected to be rejected before anything is sent, with the
        // message "File not found".
        assertRejected(manager, new NewAssetVideo(), params(new Object[] { "file", new File("target/no-such-upload.mp4") }),
                "File not found");

        answer = manager.execute(new UploadProgress(), params(new Object[] { CreateContent.PARAM_AF_UPLOAD_ID, "up-1" }));
        assertTrue(answer, answer.contains("<method>/file/UploadProgress</method>")
                && section(answer, "query").contains(param("AF_uploadId", "up-1")));
    }

    /**
     * Checks that a successful login binds the session, and that a wrong password throws and fills
     * the parsed error fields.
     */
    @Test
    public void loginBindsTheSessionAndWrongPasswordThrows() throws Exception {
        manager().signup(user("alice", "pw-a"));
        ClientManager manager = manager();
        manager.login("alice", "pw-a");
        // The token is kept so the test can check that the token is sent in each expected place,
        // and that a call made with the session leaves it unchanged.
        String token = manager.getSessionToken();
        assertTrue(manager.isLoggedIn());
        assertEquals("alice", manager.getSessionUsername());
        String answer = manager.execute(new GetUserInbox());
        // The token is expected in three places: as a ;jsessionid path segment, as api_token in
        // the query, and in the <token> element. The stub adds <token> only when the token belongs
        // to a live session.
        assertTrue(answer, answer.contains("<jsessionid>" + token + "</jsessionid>")
                && section(answer, "query").contains(param("api_token", token))
                && answer.contains("<token>" + token + "</token>"));
        assertEquals(token, manager.getSessionToken());

        // A separate manager keeps the failed login apart from the live session above.
        ClientManager stranger = manager();
        try {
            stranger.login("alice", "wrong");
            fail("logged in with a wrong password");
        } catch (ClientException e) {
            assertEquals("Wrong user name or password for alice", e.getMessage());
        }
        assertFalse(stranger.isLoggedIn());
        // The stub's <error> holds <code> and <description>. getParsedError is expected to join
        // them as "Code <code>, <description>".
        assertEquals("LOGIN_FAILED", stranger.getParsedErrorCode());
        assertEquals("Wrong user name or password for alice", stranger.getParsedErrorDesc());
        assertEquals("Code LOGIN_FAILED, Wrong user name or password for alice", stranger.getParsedError());
    }

    /**
     * Checks logout on the server side: a signed SessionCheck URL is built with the old token, and
     * the stub must call that session invalid.
     */
    @Test
    public void logoutEndsTheSessionOnTheServer() throws Exception {
        ClientManager manager = manager();
        manager.signup(user("bob", "pw-b"));
        String token = manager.getSessionToken();
        manager.logout();
        assertFalse(manager.isLoggedIn());
        String check = new RestURLBuilder("http://localhost:" + port + RestStubServer.BASE, KEY, token, SECRET)
                .getURL("/session/SessionCheck");
        assertTrue(fetch(check).contains("<session>invalid</session>"));
    }

    /**
     * The second manager's login opens a second session for the same user. DeleteUser through that
     * manager makes the stub drop the user and all of that user's sessions. The first manager's
     * checkSession then has to clear its login and its token.
     */
    @Test
    public void checkSessionKeepsALiveSessionAndDropsAForgottenOne() throws Exception {
        ClientManager first = manager();
        first.signup(user("carol", "pw-c"));
        ClientManager second = manager();
        second.login("carol", "pw-c");
        first.checkSession();
        assertTrue(first.isLoggedIn());

        second.execute(new DeleteUser());
        first.checkSession();
        assertFalse(first.isLoggedIn());
        assertNull(first.getSessionToken());
    }

    /**
     * A sign-up made while already logged in must leave the current session user unchanged and
     * leave no parsed error code.
     */
    @Test
    public void signupBindsANewUserOnlyWhenNotLoggedInAndReportsATakenName() throws Exception {
        ClientManager manager = manager();
        manager.signup(user("dave", "pw-d"));
        assertTrue(manager.isLoggedIn());
        assertEquals("dave", manager.getSessionUsername());
        manager.signup(user("erin", "pw-e"));
        assertEquals("dave", manager.getSessionUsername());
        assertNull(manager.getParsedErrorCode());

        ClientManager other = manager();
        // A sign-up with a name already taken must leave the manager logged out and report the
        // stub's USER_EXISTS code.
        other.signup(user("dave", "again"));
        assertFalse(other.isLoggedIn());
        assertEquals("USER_EXISTS", other.getParsedErrorCode());
        assertEquals("User name dave is already taken", other.getParsedErrorDesc());
    }

    /**
     * This works only because startStub set a trust store holding the stub's self-signed key.
     */
    @Test
    public void executeSecureGoesOverHttps() throws Exception {
        ClientManager manager = new ClientManager(KEY, SECRET, "localhost", null, securePort);
        String answer = manager.executeSecure(new GetCustomerGroups(), params(new Object[] { "group", "g1" }));
        assertTrue(answer, answer.contains("<method>/customers/GetCustomerGroups</method>")
                && section(answer, "query").contains(param("group", "g1")));
    }

    /**
     * getRestUrl must give a complete signed URL that works on its own, including the session
     * token. getPartialURL is expected to hold only api_key and the given parameters, with no
     * api_ts or api_sig.
     */
    @Test
    public void signedUrlIsAcceptedAsItIsAndPartialUrlHoldsKeyAndParameters() throws Exception {
        ClientManager manager = manager();
        manager.signup(user("frank", "pw-f"));
        String answer = fetch(manager.getRestUrl("/gallery/GetGalleryAssetsJSON", params(new Object[] { "count", "5" })));
        assertTrue(answer, answer.contains("<token>" + manager.getSessionToken() + "</token>")
                && section(answer, "query").contains(param("count", "5")));

        String base = "http://localhost:" + port + RestStubServer.BASE;
        assertEquals(base + "/gallery/GetGalleryAssets?api_key=test-key&count=5", new RestURLBuilder(base, KEY, null, SECRET)
                .getPartialURL("/gallery/GetGalleryAssets", params(new Object[] { "count", "5" })));
    }

    /**
     * Fails the test if the call returns. Otherwise the ClientException message must match
     * exactly.
     */
    private static void assertRejected(ClientManager manager, RestClient call, Map params, String message) {
        try {
            manager.execute(call, params);
            fail(call.getMethodIdentifier() + " was sent");
        } catch (ClientException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Each case is expected to be refused before anything is sent. The cases are an API key of
     * only a space, an empty secret, a missing userName, a blank api_view, an empty key for the
     * property calls, and an AF_documentKey of type Long instead of a String.
     */
    @Test
    public void checksBeforeSendingThrowTheServiceMessage() {
        Map none = new HashMap();
        assertRejected(new ClientManager(" ", SECRET, "localhost", null, port), new GetGalleryAssets(), none,
                "Invalid API key");
        assertRejected(new ClientManager(KEY, "", "localhost", null, port), new GetGalleryAssets(), none,
                "Invalid API shared secret");
        assertRejected(manager(), new Login(), params(new Object[] { "password", "x" }),
                "Missing or invalid parameter userName");
        assertRejected(manager(), new GetViewByName(), params(new Object[] { "api_view", "  " }),
                "Missing or invalid parameter api_view");
        RestClient[] keyed = { new GetProperty(), new SetProperty(), new ClearProperty() };
        for (int i = 0; i < keyed.length; i++) {
            assertRejected(manager(), keyed[i], params(new Object[] { "key", "" }), "Missing parameter- key");
        }
        assertRejected(manager(), new UpdateAssetVideo(), params(new Object[] { "AF_documentKey", new Long(5) }),
                "Missing Document identifier parameter AF_documentKey");
    }

    /**
     * Routes calls through a proxy set by the http.proxyHost and http.proxyPort system properties,
     * using the stub itself as the proxy.
     */
    @Test
    public void proxySystemPropertiesRouteCallsThroughTheProxy() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        try {
            // the name is never resolved: the proxy (the stand-in itself) gets the absolute URI
            String answer = new ClientManager(KEY, SECRET, "api.example.invalid").execute(new GetCustomerCustomFields());
            assertTrue(answer, answer.contains("<method>/customers/GetCustomerCustomFields</method>"));

            // The test expects the two-argument constructor to parse http.proxyPort right away and
            // throw at construction when the port is not a number.
            System.setProperty("http.proxyPort", "no-port");
            try {
                new ClientManager(KEY, SECRET);
                fail("an unparsable proxy port was taken");
            } catch (RuntimeException e) {
                assertEquals("Unable to parse http.proxyPort: no-port", e.getMessage());
            }
        } finally {
            // The properties are cleared in finally, so later tests in the same JVM do not send
            // their calls through a proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * The ServerSocket is never accepted from. The OS still completes the TCP handshake through
     * its backlog, so the connection succeeds within the 2000 ms connection timeout, but no answer
     * ever comes and the read fails at the 300 ms socket timeout. The JUnit timeout stops the test
     * if the client waits anyway.
     */
    @Test(timeout = 20000)
    public void socketTimeoutEndsACallTheServerNeverAnswers() throws Exception {
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        try {
            ClientManager manager = new ClientManager(KEY, SECRET, "127.0.0.1", null, silent.getLocalPort());
            manager.setConnectionTimeout(2000);
            manager.setSocketTimeout(300);
            manager.execute(new GetGalleryAssets());
            fail("a silent server was waited for");
        } catch (ClientException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("currently set at 300 milliseconds")
                    && e.getMessage().contains("java.net.SocketTimeoutException"));
        } finally {
            silent.close();
        }
    }

    /**
     * With the wrong secret the stub's signature check fails and it answers 403. The client is
     * expected to turn that answer into a ClientException holding the method path and the status
     * line.
     */
    @Test
    public void aStatusOtherThan200BecomesClientException() {
        try {
            new ClientManager(KEY, "wrong-secret", "localhost", null, port).execute(new GetGalleryAssets());
            fail("a refused call returned");
        } catch (ClientException e) {
            assertEquals("Failure executing Rest client API call /gallery/GetGalleryAssets: HTTP/1.1 403 Forbidden",
                    e.getMessage());
        }
    }

    /**
     * Each call is sent with no parameters and must reach its own method path on the stub.
     */
    @Test
    public void categoryAndOutboxCallsReachTheServer() throws Exception {
        RestClient[] calls = { new DeleteCategory(), new GetCategoryDetails(), new GetGalleryCategories(),
                new UpdateCategory(), new GetUserOutbox() };
        for (int i = 0; i < calls.length; i++) {
            String answer = manager().execute(calls[i]);
            assertTrue(answer, answer.contains("<method>" + calls[i].getMethodIdentifier() + "</method>"));
        }
    }

    @Test
    public void everyServiceReachesItsOwnPathWithItsOwnHttpMethod() throws Exception {
        Object[][] calls = {
            { new GetViewByName(), "GET" }, { new DeleteAsset(), "GET" }, { new GetAssetContent(), "GET" },
            { new GetAssetEmbedCode(), "GET" }, { new GetAssetTags(), "GET" }, { new ClearProperty(), "GET" },
            { new GetProperty(), "GET" }, { new SetProperty(), "GET" }, { new GetCustomerCustomFields(), "GET" },
            { new GetCustomerGroups(), "GET" }, { new NewAssetFileUpload(), "GET" }, { new UploadProgress(), "GET" },
            { new GetGalleryAssets(), "GET" }, { new GetGalleryAssetsAllMetadata(), "GET" },
            { new GetGalleryAssetsJSON(), "GET" }, { new GetGalleryVidadsByAsset(), "GET" },
            { new GetGalleryVtagsByAsset(), "GET" }, { new GetUserInbox(), "GET" }, { new GetGalleryPlaylists(), "GET" },
            { new GetDetailsAssetContent(), "GET" },
            { new AbortAsset(), "POST" }, { new NewAssetAudio(), "POST" }, { new NewAssetImage(), "POST" },
            { new NewAssetSnapshot(), "POST" }, { new NewAssetVideo(), "POST" }, { new NewOneClickVTag(), "POST" },
            { new NewVTag(), "POST" }, { new TranscodeNewArtifact(), "POST" }, { new UpdateAssetAudio(), "POST" },
            { new UpdateAssetImage(), "POST" }, { new UpdateAssetVideo(), "POST" }, { new UpdateVTag(), "POST" },
            { new NewCategory(), "POST" }, { new CreateCustomer(), "POST" }, { new NewMessage(), "POST" },
            { new GetDetailsPlaylistEmbedCode(), "POST" }, { new GetDynamicDetailsPlaylistEmbedCode(), "POST" },
            { new NewPlaylist(), "POST" }, { new UpdatePlaylist(), "POST" }, { new TranscodeNewArtifactAsync(), "POST" },
        };
        // These values pass the pre-send checks shown in
        // checksBeforeSendingThrowTheServiceMessage: a non-empty key, a non-blank api_view and a
        // String document key. The same map can then be sent to every service in the table.
        Map accepted = params(new Object[] { "key", "k", "api_view", "v", "AF_documentKey", "doc-1" });
        for (int i = 0; i < calls.length; i++) {
            RestClient call = (RestClient) calls[i][0];
            String answer = manager().execute(call, accepted);
            assertTrue(answer, answer.contains("<method>" + call.getMethodIdentifier() + "</method><httpMethod>"
                    + calls[i][1] + "</httpMethod>"));
        }
    }
}
