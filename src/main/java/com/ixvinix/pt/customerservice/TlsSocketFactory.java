/*
 * Wraps another SSLSocketFactory so that every socket it returns has only TLS 1.2 enabled.
 * Cipher-suite queries and all five createSocket overloads go to the delegate. Each new socket
 * then passes through applyTlsProtocols before it reaches the caller. The delegate passed in must
 * not be null, since every method uses it directly.
 */
package com.ixvinix.pt.customerservice;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Enables only TLS 1.2 on the sockets it creates
 */
public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols replaces the whole enabled list with this array. On a socket that does
     * not support TLSv1.2 it throws IllegalArgumentException, which reaches the createSocket
     * caller.
     */
    private static final String[] TLS_PROTOCOLS = { "TLSv1.2" };
    final SSLSocketFactory delegate;

    /**
     * The Constructor
     * @param delegate SSLSocketFactory
     */
    public TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Cipher suites are not narrowed; only the protocol version is restricted.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Used for layering TLS over an existing socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(final Socket s, final String host, final int port,
                               final boolean autoClose) throws IOException {
        return applyTlsProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return applyTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port,
                               final InetAddress localHost, final int localPort)
            throws IOException {
        return applyTlsProtocols(delegate.createSocket(host, port, localHost,
                localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return applyTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort)
            throws IOException {
        return applyTlsProtocols(delegate.createSocket(address, port,
                localAddress, localPort));
    }

    private Socket applyTlsProtocols(final Socket socket) {
        // Sockets that are not SSLSockets are returned unchanged, so this restriction applies only
        // to TLS sockets.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

}
