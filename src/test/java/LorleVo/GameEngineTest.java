/*
 * Runs GameEngine inside a 600 by 600 offscreen JOGL drawable and steps it one display call at a
 * time, feeding it synthetic key and mouse events and reading its private state and level fields
 * by reflection. Each test starts from the engine's first frame. Each test ends by destroying the
 * drawable and every child of the shared GameObject.ROOT, because the scene graph and ALL_OBJECTS
 * are static and would otherwise carry one test's objects into the next. The checks cover the
 * state machine, object positions, rendered pixels, the projection matrix and the engine's
 * collision list.
 */
package LorleVo;

import static org.junit.jupiter.api.Assertions.*;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the engine as Game joins it, through an offscreen JOGL drawable stepped frame by frame.
 */
class GameEngineTest {

  /**
   * Expected x of the saucer at the start of every level, with y 0; it is compared with a
   * tolerance of 1e-9 after each build and rebuild.
   */
  private static final double START_X = 6.0 - 0.85 / 1.2;
  /**
   * AWT events reject a null source, so every synthetic key and mouse event names this bare
   * canvas.
   */
  private static final Canvas SOURCE = new Canvas();

  private GLOffscreenAutoDrawable drawable;
  private GameEngine engine;

  @BeforeEach
  void startEngine() {
    GLProfile profile = GLProfile.getDefault();
    drawable = GLDrawableFactory.getFactory(profile)
        .createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 600, 600);
    // The camera hangs under the static ROOT, so stopEngine's sweep of ROOT's children removes it
    // as well.
    engine = new GameEngine(new Camera(GameObject.ROOT));
    drawable.addGLEventListener(engine);
    // This first display runs the engine's init and one frame; the first test asserts that the
    // level screen is then showing.
    drawable.display();
  }

  @AfterEach
  void stopEngine() {
    drawable.destroy();
    // Walks a copy because destroy takes each child out of ROOT's children, which is the list
    // being walked.
    for (GameObject child : new ArrayList<>(GameObject.ROOT.getChildren())) {
      child.destroy();
    }
  }

  private static Field field(String name) throws NoSuchFieldException {
    // A renamed private field fails here with NoSuchFieldException instead of being skipped.
    Field field = GameEngine.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  private Object get(String name) throws ReflectiveOperationException {
    return field(name).get(engine);
  }

  private void set(String name, Object value) throws ReflectiveOperationException {
    field(name).set(engine, value);
  }

  /** Shows frames until the state is reached, at most five seconds, and returns the time taken. */
  private long untilState(GameState wanted) throws ReflectiveOperationException {
    long start = System.currentTimeMillis();
    // Enum states compare by identity. The loop stops after five seconds of wall time, so a stuck
    // state fails the assertion below instead of hanging.
    while (get("state") != wanted && System.currentTimeMillis() - start < 5000) {
      drawable.display();
    }
    assertEquals(wanted, get("state"));
    // The elapsed time includes every frame shown before the state changed, so tests use it as a
    // lower bound on how long a timed screen lasts.
    return System.currentTimeMillis() - start;
  }

  private void frames(int count) {
    for (int i = 0; i < count; i++) {
      drawable.display();
    }
  }

  private void key(int id, int keyCode) {
    // Time, modifiers and char are fixed, so only the event id and the key code differ between
    // calls.
    KeyEvent e = new KeyEvent(SOURCE, id, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
    if (id == KeyEvent.KEY_PRESSED) {
      engine.keyPressed(e);
    } else {
      engine.keyReleased(e);
    }
  }

  private MyCoolGameObject player() {
    // Only ROOT's direct children are searched; returns null when no saucer is there.
    for (GameObject g : GameObject.ROOT.getChildren()) {
      if (g instanceof MyCoolGameObject) {
        return (MyCoolGameObject) g;
      }
    }
    return null;
  }

  private static List<GameObject> all(Class<?> type) {
    List<GameObject> found = new ArrayList<>();
    // Results follow ALL_OBJECTS order, which the moon test relies on to pair each moon's position
    // before and after a frame.
    for (GameObject g : GameObject.ALL_OBJECTS) {
      if (type.isInstance(g)) {
        found.add(g);
      }
    }
    return found;
  }

  /** The global positions of the planets, the bodies that systems hold directly. */
  private static List<String> planets() {
    List<String> found = new ArrayList<>();
    for (GameObject g : all(CircularGameObject.class)) {
      if (g.getParent() instanceof PlanetarySystem) {
        double[] p = g.getGlobalPosition();
        // Two decimals make layouts comparable as plain strings and absorb rounding from composing
        // transforms.
        found.add(String.format("(%.2f, %.2f)", p[0], p[1]));
      }
    }
    return found;
  }

  /** Puts the saucer beside the goal strip, so that its widest vertex lies on it. */
  private void reachGoal() throws ReflectiveOperationException {
    untilState(GameState.Playing);
    set("playerX", -5.36);
    set("playerY", 0.0);
    frames(1);
  }

  /** Shows one frame and reads its pixels as RGB, rows from the bottom. */
  private ByteBuffer frameImage() {
    ByteBuffer pixels = ByteBuffer.allocate(600 * 600 * 3);
    // With wait set to true, the read runs on the drawable's GL thread inside a display, after the
    // frame has been drawn.
    drawable.invoke(true, d -> {
      // An alignment of 1 keeps rows tightly packed, so the buffer holds exactly 600 * 600 * 3
      // bytes.
      d.getGL().glPixelStorei(GL.GL_PACK_ALIGNMENT, 1);
      d.getGL().glReadPixels(0, 0, 600, 600, GL.GL_RGB, GL.GL_UNSIGNED_BYTE, pixels);
      return true;
    });
    return pixels;
  }

  private static int countPixels(ByteBuffer image, Predicate<int[]> test) {
    int count = 0;
    for (int i = 0; i < image.capacity(); i += 3) {
      // Masking with 0xff turns each signed byte into a value from 0 to 255.
      if (test.test(new int[] {image.get(i) & 0xff, image.get(i + 1) & 0xff, image.get(i + 2) & 0xff})) {
        count++;
      }
    }
    return count;
  }

  private static int[] pixel(ByteBuffer image, int x, int y) {
    // Rows count from the bottom, so y 598 lies next to the top edge.
    int i = (y * 600 + x) * 3;
    return new int[] {image.get(i) & 0xff, image.get(i + 1) & 0xff, image.get(i + 2) & 0xff};
  }

  @Test
  void startShowsLevelOneThenBuildsLevelOne() throws Exception {
    ByteBuffer screen = frameImage();
    assertEquals(GameState.LevelScreen, get("state"));
    assertTrue(countPixels(screen, c -> c[0] == 255 && c[1] == 255 && c[2] == 255) > 50, "the LEVEL 1 text");
    assertTrue(countPixels(screen, c -> c[0] == 0 && c[1] == 0 && c[2] == 0) > 590 * 590, "on black");
    // Equal channels in every pixel mean the text is white or anti-aliased grey on black, with no
    // colour anywhere.
    assertEquals(600 * 600, countPixels(screen, c -> c[0] == c[1] && c[1] == c[2]), "in white");

    // Play may not begin before 1800 ms have passed.
    assertTrue(untilState(GameState.Playing) >= 1800, "the screen lasts about 2 s");
    assertEquals(1, get("level"));
    assertArrayEquals(new double[] {START_X, 0.0}, player().getPosition(), 1e-9);
    assertEquals(List.of("(4.50, 4.50)", "(0.00, 2.80)", "(-0.80, -3.50)", "(-4.00, 0.00)"), planets());
    assertEquals(6, all(Orbital.class).size());

    // A square from (2, -2) to (4, -4), black with a white outline, whose last edge is its left side.
    List<double[]> square = List.of(new double[] {2, -2}, new double[] {4, -2}, new double[] {4, -4},
        new double[] {2, -4});
    new PolygonalGameObject(GameObject.ROOT, square, Colors.black, Colors.white);
    ByteBuffer level = frameImage();
    assertArrayEquals(new int[] {51, 255, 51}, pixel(level, 1, 300), "the goal strip on the left");
    assertArrayEquals(new int[] {255, 0, 0}, pixel(level, 300, 598), "the red strip along the top");
    assertArrayEquals(new int[] {0, 0, 0}, pixel(level, 10, 300), "black space");
    // If the field spans -6..6, as with the camera's scale of 6, world x 2 maps to column (2 + 6)
    // / 12 * 600 = 400, and y -3 maps to row 150, the middle of the left side. A white pixel in
    // columns 398..401 shows that the closing edge from (2, -4) back to (2, -2) is drawn.
    int white = 0;
    for (int x = 398; x <= 401; x++) {
      white += pixel(level, x, 150)[0] == 255 ? 1 : 0;
    }
    assertTrue(white > 0, "an outline is closed");
  }

  @Test
  void arrowKeysMoveTheSaucerEachFrameUntilReleased() throws Exception {
    untilState(GameState.Playing);
    long start = System.currentTimeMillis();
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
    frames(3);
    // Three frames with LEFT and UP held move the saucer by -0.6 and +0.3, so each frame steps 0.2
    // along x and 0.1 along y.
    assertArrayEquals(new double[] {START_X - 0.6, 0.3}, player().getPosition(), 1e-9);

    // A new key on an axis replaces the velocity there.
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN);
    frames(1);
    // One frame with RIGHT and DOWN takes x from START_X - 0.6 to START_X - 0.4 and y from 0.3 to
    // 0.2.
    assertArrayEquals(new double[] {START_X - 0.4, 0.2}, player().getPosition(), 1e-9);

    key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
    frames(1);
    // Releasing LEFT stops x even though RIGHT set it last, so a release clears its whole axis; y
    // keeps falling by 0.1.
    assertArrayEquals(new double[] {START_X - 0.4, 0.1}, player().getPosition(), 1e-9);
    key(KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN);
    frames(2);
    assertArrayEquals(new double[] {START_X - 0.4, 0.1}, player().getPosition(), 1e-9);
    // Seven frames at 15 a second take about 467 ms, so a floor of 400 ms leaves some slack.
    assertTrue(System.currentTimeMillis() - start >= 400, "7 frames at 15 a second");
  }

  @Test
  void moonsStepAlongTheirOrbitsEachFrame() throws Exception {
    untilState(GameState.Playing);
    // A new moon stands at its constructor's place until its first step.
    frames(1);
    List<GameObject> moons = all(Orbital.class);
    List<double[]> before = new ArrayList<>();
    for (GameObject moon : moons) {
      // Local positions are compared, so each orbit is centred on its parent's origin and its
      // radius must hold within 1e-9.
      before.add(moon.getPosition());
    }
    frames(1);
    for (int i = 0; i < moons.size(); i++) {
      double[] was = before.get(i);
      double[] now = moons.get(i).getPosition();
      assertFalse(was[0] == now[0] && was[1] == now[1], "every moon moves");
      assertEquals(Math.hypot(was[0], was[1]), Math.hypot(now[0], now[1]), 1e-9, "on its orbit");
    }
    // The first moon of level 1 has speed 4: 128 steps a lap, counter-clockwise.
    double[] was = before.get(0);
    double[] now = moons.get(0).getPosition();
    // A difference of two atan2 values lies between -2π and 2π. Adding 4π and taking the remainder
    // maps a step that crosses the negative x axis back to 2π / 128.
    double step = Math.atan2(now[1], now[0]) - Math.atan2(was[1], was[0]);
    assertEquals(2 * Math.PI / 128, (step + 4 * Math.PI) % (2 * Math.PI), 1e-9);
  }

  @Test
  void crashShowsGameOverThenRebuildsTheSameLevel() throws Exception {
    untilState(GameState.Playing);
    int bodies = all(CircularGameObject.class).size();
    MyCoolGameObject crashed = player();
    // LEFT is never released, so the saucer keeps drifting left until the crash ends play.
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
    untilState(GameState.GameOver);
    double[] crashPosition = crashed.getPosition();
    assertTrue(crashPosition[0] < START_X);

    assertTrue(untilState(GameState.LevelScreen) >= 1900, "GAME OVER lasts about 2 s");
    untilState(GameState.Playing);
    assertEquals(1, get("level"));
    assertNotSame(crashed, player());
    assertFalse(GameObject.ALL_OBJECTS.contains(crashed));
    // The held LEFT must not carry over: after one frame, the new saucer still stands at its
    // start.
    frames(1);
    assertArrayEquals(new double[] {START_X, 0.0}, player().getPosition(), 1e-9, "no held key");
    // An unchanged body count shows the crashed level's bodies were destroyed and not left beside
    // the new ones.
    assertEquals(bodies, all(CircularGameObject.class).size(), "the old level is gone");
  }

  @Test
  void goalLeadsToTheNextLevelsOwnLayout() throws Exception {
    reachGoal();
    assertEquals(GameState.LevelScreen, get("state"));
    assertEquals(2, get("level"));
    untilState(GameState.Playing);
    assertEquals(List.of("(0.00, 0.00)"), planets());
    assertEquals(10, all(Orbital.class).size());
    assertArrayEquals(new double[] {START_X, 0.0}, player().getPosition(), 1e-9);
  }

  @Test
  void goalOnLevelFourWinsAndEverythingStops() throws Exception {
    List<List<String>> layouts = new ArrayList<>();
    for (int level = 1; level <= 4; level++) {
      untilState(GameState.Playing);
      layouts.add(planets());
      // Each pass waits for play, records the layout and then jumps to the goal; the fourth goal
      // ends on the win screen.
      reachGoal();
    }
    assertEquals(4, layouts.stream().distinct().count(), "each level has its own layout");
    assertEquals(GameState.WinScreen, get("state"));

    List<GameObject> moons = all(Orbital.class);
    double[] moon = moons.get(0).getPosition();
    double[] saucer = player().getPosition();
    // A key pressed after the win must not move the saucer.
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT);
    ByteBuffer screen = frameImage();
    frames(3);
    assertEquals(GameState.WinScreen, get("state"));
    assertArrayEquals(moon, moons.get(0).getPosition());
    assertArrayEquals(saucer, player().getPosition());
    assertTrue(countPixels(screen, c -> c[0] == 0 && c[1] == 255 && c[2] == 0) > 50, "the green YOU WIN! text");
    int[] live = {0};
    drawable.invoke(true, d -> {
      // Texture names 1..999 are probed. Text has been drawn on many frames by now, so renderers
      // kept alive per frame would push the live count past 10.
      for (int name = 1; name < 1000; name++) {
        live[0] += d.getGL().glIsTexture(name) ? 1 : 0;
      }
      return true;
    });
    assertTrue(live[0] < 10, "each frame's text renderer is freed");
  }

  private static boolean lightsOn(MyCoolGameObject player) {
    int on = 0;
    int lights = 0;
    for (GameObject g : player.getChildren()) {
      if (g instanceof Light) {
        lights++;
        // A light counts as on when its inner circle has a fill colour; null means off.
        on += ((Light) g).innerCircle.getFillColour() != null ? 1 : 0;
      }
    }
    assertEquals(10, lights);
    assertTrue(on == 0 || on == 10, "all lights alike");
    return on == 10;
  }

  private static void release(int button) {
    // Mouse queues the release until its next per-frame update, so each release needs one frame
    // before the lights are checked.
    Mouse.theMouse.mouseReleased(new MouseEvent(SOURCE, MouseEvent.MOUSE_RELEASED, 0, 0, 300, 300, 1, false, button));
  }

  @Test
  void middleButtonReleaseTogglesTheLightsOnce() throws Exception {
    untilState(GameState.Playing);
    assertTrue(lightsOn(player()));
    release(MouseEvent.BUTTON1);
    frames(1);
    assertTrue(lightsOn(player()), "another button does nothing");

    release(MouseEvent.BUTTON2);
    frames(1);
    assertFalse(lightsOn(player()));
    // This frame's Mouse.update swaps in an empty release set, so the same release cannot toggle a
    // second time.
    frames(1);
    assertFalse(lightsOn(player()), "one release toggles once");
    release(MouseEvent.BUTTON2);
    frames(1);
    assertTrue(lightsOn(player()));
  }

  private double[] projectionAfterResize(int width, int height) {
    drawable.setSurfaceSize(width, height);
    double[] projection = new double[16];
    // The invoked read runs in a display after the resize, so it sees the projection set for the
    // new size.
    drawable.invoke(true, d -> {
      // OpenGL returns the matrix column-major: element 0 scales x and element 5 scales y.
      d.getGL().getGL2().glGetDoublev(GL2.GL_PROJECTION_MATRIX, projection, 0);
      return true;
    });
    return projection;
  }

  @Test
  void resizeKeepsTheFieldSquare() {
    double[] wide = projectionAfterResize(800, 600);
    // At 800 by 600, x is scaled by 600 / 800 = 0.75, so x widens to ±4/3 while y keeps ±1.
    assertEquals(0.75, wide[0], 1e-9, "x from -4/3 to 4/3");
    assertEquals(1.0, wide[5], 1e-9, "y from -1 to 1");
    double[] tall = projectionAfterResize(600, 800);
    assertEquals(1.0, tall[0], 1e-9);
    assertEquals(0.75, tall[5], 1e-9);
  }

  @Test
  void collisionListsTheObjectsAtAPoint() throws Exception {
    untilState(GameState.Playing);
    // (0, 2.8) is the centre of a level-one planet, as the layout in the first test shows.
    List<GameObject> hits = engine.collision(new double[] {0.0, 2.8});
    // ROOT is listed because a parent contains every point that any of its children contain.
    assertTrue(hits.contains(GameObject.ROOT));
    assertTrue(hits.stream().anyMatch(g -> g.getParent() instanceof PlanetarySystem), "the planet");
    assertFalse(hits.contains(player()));
    assertTrue(engine.collision(new double[] {START_X, 0.0}).contains(player()));
    // (3, -3) lies in empty space, where not even ROOT is hit.
    assertEquals(List.of(), engine.collision(new double[] {3.0, -3.0}));
  }
}
