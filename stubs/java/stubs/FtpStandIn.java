/*
 * Stand-in for the door card server's FTP side: Apache FtpServer with implicit TLS on port 990 and
 * plain FTP on port 21, on 127.0.0.1, for one user whose home holds /SWDevices/<deviceid>/<file>.
 */
package stubs;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpStandIn {

	public static FtpServer start(File home, File keystore, String username, String password) throws Exception {
		FtpServerFactory serverFactory = new FtpServerFactory();

		ListenerFactory plain = new ListenerFactory();
		plain.setServerAddress("127.0.0.1");
		plain.setPort(21);
		serverFactory.addListener("default", plain.createListener());

		SslConfigurationFactory ssl = new SslConfigurationFactory();
		ssl.setKeystoreFile(keystore);
		ssl.setKeystorePassword("doorcard");
		ssl.setKeystoreType("PKCS12");
		ListenerFactory implicit = new ListenerFactory();
		implicit.setServerAddress("127.0.0.1");
		implicit.setPort(990);
		implicit.setSslConfiguration(ssl.createSslConfiguration());
		implicit.setImplicitSsl(true);
		serverFactory.addListener("implicit", implicit.createListener());

		ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
		connectionConfig.setLoginFailureDelay(0);
		serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());

		BaseUser user = new BaseUser();
		user.setName(username);
		user.setPassword(password);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		serverFactory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		serverFactory.getUserManager().save(user);

		FtpServer server = serverFactory.createServer();
		server.start();
		return server;
	}
}
