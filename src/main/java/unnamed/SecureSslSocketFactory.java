/*
 * Wraps the platform's TLS socket factory built on the default trust store, and narrows every
 * socket it creates to TLS 1.2 and 1.3. create picks the first X509 trust manager, builds a TLS
 * SSLContext around it and keeps both the manager and the resulting factory. Each createSocket
 * overload delegates and then passes the socket through secure, while cipher suite queries go
 * straight to the delegate.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS socket factory that trusts the system's certificate authorities and speaks TLS 1.2 or newer only. */
public class SecureSslSocketFactory extends SSLSocketFactory {
    public final X509TrustManager trustManager;
    private final SSLSocketFactory delegate;

    private SecureSslSocketFactory(X509TrustManager trustManager, SSLSocketFactory delegate) {
        this.trustManager = trustManager;
        this.delegate = delegate;
    }

    public static SecureSslSocketFactory create(Context context) throws IOException, GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted certificate
        // authorities.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            // The loop returns on the first X509 manager, so any later ones are not used.
            if (manager instanceof X509TrustManager) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{manager}, null);
                return new SecureSslSocketFactory((X509TrustManager) manager, sslContext.getSocketFactory());
            }
        }
        // Reached only when the default factory offers no X509 trust manager.
        throw new IOException("no X509 trust manager");
    }

    private Socket secure(Socket socket) {
        // Sockets that are not TLS sockets pass through unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            // Only protocols the socket supports are kept, so a platform without TLS 1.3 ends up
            // with just TLSv1.2; a socket supporting neither gets an empty enabled list.
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return secure(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return secure(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return secure(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return secure(delegate.createSocket(address, port, localAddress, localPort));
    }
}
