/*
 * Stand-in for the social server (a game's server, not rebuilt here), over HTTP on this machine:
 * GET /connect stays open with a session line, then each badge line typed on standard input or
 * handed to send(); GET /achievementicon?id=N answers a solid PNG made for N; GET /unlock?id=N
 * records N. Run: java stubs/SocialServer.java [port, 18080 by default], then type "badge chat 3".
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import javax.imageio.ImageIO;

public class SocialServer implements Closeable
{
  public final Set<Integer> unlocked = ConcurrentHashMap.newKeySet();
  private final List<Socket> clients = new CopyOnWriteArrayList<>();
  private final ServerSocket serverSocket;
  private int connections;

  public SocialServer(int port) throws IOException
  {
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    new Thread(() -> {
      try
      {
        while (true)
        {
          Socket socket = serverSocket.accept();
          new Thread(() -> serve(socket)).start();
        }
      }
      catch (IOException closed)
      {
      }
    }).start();
  }

  public static void main(String[] args) throws IOException
  {
    SocialServer server = new SocialServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; )
      server.send(line);
  }

  public int port()
  {
    return serverSocket.getLocalPort();
  }

  /** Relays one line to every open connection. */
  public synchronized void send(String line)
  {
    clients.removeIf(client -> !write(client, (line + "\n").getBytes()));
  }

  @Override
  public void close() throws IOException
  {
    serverSocket.close();
    for (Socket client : clients)
      client.close();
  }

  private static boolean write(Socket socket, byte[] data)
  {
    try
    {
      socket.getOutputStream().write(data);
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  private void serve(Socket socket)
  {
    ByteArrayOutputStream response = new ByteArrayOutputStream();
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      String path = in.readLine().split(" ")[1];
      while (!in.readLine().isEmpty())
        ;
      if (path.equals("/connect"))
      {
        synchronized (this)
        {
          connections++;
          write(socket, ("HTTP/1.0 200 OK\r\n\r\nsession key" + connections + " player" + connections + "\n").getBytes());
          clients.add(socket);
        }
        return;
      }
      int id = Integer.parseInt(path.substring(path.indexOf("id=") + 3));
      if (path.startsWith("/unlock?"))
        unlocked.add(id);
      else
      {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor(id * 0.17f, 0.8f, 0.9f));
        graphics.fillRect(0, 0, 16, 16);
        ImageIO.write(image, "png", response);
      }
      write(socket, ("HTTP/1.0 200 OK\r\nContent-Length: " + response.size() + "\r\n\r\n").getBytes());
      write(socket, response.toByteArray());
    }
    catch (Exception e)
    {
      write(socket, "HTTP/1.0 404 Not Found\r\n\r\n".getBytes());
    }
    try
    {
      socket.close();
    }
    catch (IOException ignored)
    {
    }
  }
}
