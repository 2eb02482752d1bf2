/*
 * Short example of the client library: signs up (or logs in), makes a GET call with a
 * multi-valued parameter, uploads a file with NewAssetVideo, checks the session and logs out,
 * printing each answer. See the README for running it against the stand-in server in stubs/.
 *
 * Run: java -cp "target/classes:$(cat target/classpath.txt)" example/Example.java <host> <port> <api key> <shared secret>
 */
import com.jalrarel.vidavee.api.rest.client.ClientManager;
import com.jalrarel.vidavee.api.rest.client.services.CreateContent;
import com.jalrarel.vidavee.api.rest.client.services.assets.NewAssetVideo;
import com.jalrarel.vidavee.api.rest.client.services.gallery.GetGalleryAssets;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class Example {

    public static void main(String[] args) throws Exception {
        ClientManager manager = new ClientManager(args[2], args[3], args[0], null, Integer.parseInt(args[1]));

        Map user = new HashMap();
        user.put("name", "example-user");
        user.put("password", "example-password");
        manager.signup(user);
        if (!manager.isLoggedIn()) {
            System.out.println("Sign-up: " + manager.getParsedError() + "; logging in instead");
            manager.login("example-user", "example-password");
        }
        System.out.println("Logged in as " + manager.getSessionUsername());

        Map query = new HashMap();
        List tags = new ArrayList();
        tags.add("news");
        tags.add("sport");
        query.put("tag", tags);
        query.put("count", "10");
        System.out.println("GetGalleryAssets: " + manager.execute(new GetGalleryAssets(), query));

        File video = File.createTempFile("example", ".mp4");
        video.deleteOnExit();
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[2048]);
        out.close();
        Map upload = new HashMap();
        upload.put("file", video);
        upload.put("title", "Example clip");
        upload.put(CreateContent.PARAM_AF_UPLOAD_ID, "example-upload-1");
        System.out.println("NewAssetVideo: " + manager.execute(new NewAssetVideo(), upload));

        manager.checkSession();
        System.out.println("Session still live: " + manager.isLoggedIn());
        manager.logout();
        System.out.println("Logged out: " + !manager.isLoggedIn());
    }
}
