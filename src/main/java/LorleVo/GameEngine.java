/*
 * Runs a 2D game on a JOGL canvas in which the arrow keys steer the player from near the right
 * edge toward a green goal strip on the left, while it avoids orbiting planets and red boundary
 * strips. display drives each frame. It paces frames to FPS, then lets at most one of the win,
 * game-over or level-screen handlers draw text and end the frame; otherwise it updates every
 * GameObject, moves the player and tests collisions. The state field and the shared screenTimer
 * form a small state machine: reaching the goal advances level and shows the level screen, and
 * touching a collidable shows game over and then replays the same level. loadGame builds a level's
 * objects into collidableObjects, player and goalBox, and the level screen destroys them before
 * the next build.
 */
package LorleVo;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.glu.GLU;
import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both the GL event listener and the key listener, so the key handlers and display share
 * dx, dy and state.
 */
public class GameEngine implements GLEventListener, KeyListener {

  private Camera myCamera;

  /**
   * Timestamp of the previous update call, used to turn wall-clock time into each object's dt in
   * seconds.
   */
  private long myTime;
  /**
   * Time at which the previous frame's pacing sleep ended; display measures the next frame's work
   * from here.
   */
  private long lastFrameTime;
  /**
   * Target frames per second; it also divides the player speed, so movement per frame depends on
   * it.
   */
  public static int FPS = 15;

  private MyCoolGameObject player;

  private GameObject goalBox;

  /**
   * Distance moved per frame, computed once when the engine is built from FPS at that moment: 1.5
   * / 15 = 0.1 world units vertically, and twice that horizontally.
   */
  private double playerSpeed = 1.5 / FPS;
  /**
   * Player position is kept here and pushed into player each frame; initialisePlayer resets it for
   * every level.
   */
  private double playerX;
  private double playerY;
  /**
   * Per-frame velocity set by the arrow keys and added to the position in updatePlayerPos.
   */
  private double dx;
  private double dy;

  /**
   * Current level, from 1 upward; only init resets it to 1, so a game over replays the same level
   * rather than restarting.
   */
  private int level;

  /**
   * Reaching the goal on level 4 pushes level to 5, which exceeds this and selects the win screen.
   */
  private static int maxLevels = 4;

  /**
   * Selects what display does each frame: LevelScreen, GameOver and WinScreen show text, and
   * Playing runs the game.
   */
  private GameState state;

  /**
   * Objects the player must not touch: planets, orbitals and the three red boundary strips, but
   * not goalBox. Each loadGame replaces it with a new empty list before filling it.
   */
  private List<GameObject> collidableObjects;

  /**
   * Window size in pixels from the last reshape, used only to place the text screens.
   */
  private double width;
  private double height;

  /**
   * Start time of the current text screen, or -1 when none has started. GameOver and LevelScreen
   * share it, so each sets it back to -1 when handing over to the next state.
   */
  private long screenTimer;

  public GameEngine(Camera camera) {
    myCamera = camera;
  }

  /**
   * Starts at level 1 on the level screen. loadGame runs here so player, goalBox and
   * collidableObjects exist when the first level-screen frame calls destroyObjects; the level is
   * built again when that screen ends.
   */
  @Override
  public void init(GLAutoDrawable drawable) {
    myTime = System.currentTimeMillis();
    lastFrameTime = System.currentTimeMillis();
    myCamera.setScale(6.0);
    level = 1;
    screenTimer = -1;
    state = GameState.LevelScreen;
    
    loadGame();
  }

  public void loadGame(){
	  // Clearing velocity keeps a direction held at the end of the previous level from carrying
	  // into the new one.
	  dx = 0;
	  dy = 0;
	  initialisePlayer();
	  // A fresh list must exist before createLevel and setUpBoundaries, which both append to it.
	  collidableObjects = new ArrayList<GameObject>();
	  createLevel(level);
	  setUpBoundaries();
  }

  @Override
  public void dispose(GLAutoDrawable drawable) {}

  /**
   * Keeps at least 2 units visible on the window's shorter side. An 800x600 window gives aspect
   * 1.333, so x runs from -1.333 to 1.333 and y from -1 to 1; a 600x800 window gives aspect 0.75
   * and y from -1.333 to 1.333.
   */
  @Override
  public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    GL2 gl = drawable.getGL().getGL2();
    myCamera.reshape(gl, x, y, width, height);
    Mouse.theMouse.reshape(gl);
    double aspect = width / (double) height;
    // glLoadIdentity on the projection matrix discards whatever projection matrix the calls above
    // may have loaded, before the orthographic one is applied.
    gl.glMatrixMode(GL2.GL_PROJECTION);
    gl.glLoadIdentity();
    GLU glu = new GLU();
    if (aspect >= 1.0) {
      glu.gluOrtho2D(-aspect, aspect, -1.0, 1.0);
    } else {
      glu.gluOrtho2D(-1.0, 1.0, -1 / aspect, 1 / aspect);
    }
    
    //Set window width and height
    this.width = width;
    // Stored as doubles and cast back to int in loadScreen.
    this.height = height;
  }

  /**
   * The screen handlers are tried in the order win, game over, level transition; the first that
   * matches draws its text and returns, so game updates, movement and collision tests only run in
   * the Playing state.
   */
  @Override
  public void display(GLAutoDrawable drawable) {
    GL2 gl = drawable.getGL().getGL2();
    
    //Attempt to hit target FPS time.
    long time = System.currentTimeMillis();
    // Measures time since the last frame's pacing ended. If that is under 1000 / 15 = 66 ms, sleep
    // the rest; a 20 ms frame sleeps 46 ms.
    long dt = time - lastFrameTime;
    long restTime = 1000 / FPS;
    if ( dt < restTime ) {
      try {
        Thread.sleep(restTime - dt);
      }
      catch (Exception e) {
        System.out.println("oh shit");
      }
    }
    // Taken after the sleep, so the next frame's dt covers its own work and the time between
    // frames, not this sleep.
    lastFrameTime = System.currentTimeMillis();

    if(loadWinScreen()){
     	return;
    }
    
    if(loadGameOver(2000)){
    	return;
    }

    if(loadLevelTransition(gl, 2000)){
    	return;
    }

    // Camera view and mouse are set before the updates and drawing, so both use this frame's view.
    myCamera.setView(gl);
    Mouse.theMouse.update(gl);
    
    // Objects are updated before the player moves, so collisions are tested against positions from
    // this same frame.
    update();

    updatePlayerPos();
    // The goal is tested first, so a frame in which the player touches both the goal strip and a
    // collidable counts as finishing the level.
    if(checkForGoalCollision()){
        level++;
      	// For example, finishing level 4 makes level 5 > 4, which selects WinScreen; finishing
      	// level 2 makes level 3, and the next level screen builds level 3.
      	if(level > maxLevels){
      		state = GameState.WinScreen;
      	}else{
      		state = GameState.LevelScreen;
      	}
    }else if(checkForCollisions()){
    	state = GameState.GameOver; 
    }

    // The scene is still drawn on the frame whose state just changed; the text screen takes over
    // from the next frame.
    GameObject.ROOT.draw(gl);
  }

  /**
   * Tests each of the player's global vertices against each collidable and stops at the first hit,
   * so the worst-case cost per frame is the vertex count times the object count.
   */
  private boolean checkForCollisions(){
    for(double[] p : player.getGlobalVerticies()){
      for(GameObject g : collidableObjects ){
        if(g.containsPointOptimised(p)){
          return true;
        } 
      }
    }
    return false;
  }

  /**
   * Runs the same vertex test against goalBox alone, using containsPoint rather than the optimised
   * check used for collidables.
   */
  private boolean checkForGoalCollision(){
    for(double[] p : player.getGlobalVerticies()){
        if(goalBox.containsPoint(p)){
          return true;
        } 
      }
    return false;
  }
  
  /**
   * Advances every GameObject by the seconds since the last call; 66 ms gives a dt of 0.066.
   * myTime only moves here, so the first update after a text screen gets a dt that also spans the
   * time spent on that screen.
   */
  private void update(){
	  long time = System.currentTimeMillis();
	  double dt = (time - myTime)/(1000.0);
	  myTime = time;
	  // Iterates a copy, so if an update adds objects to ALL_OBJECTS or removes them, this loop is
	  // not disturbed.
	  List<GameObject> objects = new ArrayList<>(GameObject.ALL_OBJECTS);
	  for(GameObject g : objects){
		  g.update(dt);
	  }
  }

  /**
   * Returns every object in ALL_OBJECTS that contains p, in that list's order, or an empty list
   * when none does. Like update, it works on a copy.
   */
  public List<GameObject> collision(double[] p){
      List<GameObject> objects = new ArrayList<>(GameObject.ALL_OBJECTS);
      List<GameObject> collisions = new ArrayList<GameObject>();
      for(GameObject g : objects){
        if(g.containsPoint(p)){
            collisions.add(g);
        } 
      }
      return collisions;
  }

  /**
   * Builds the planets for the given level under GameObject.ROOT and into collidableObjects; any
   * number outside 1 to 4 selects the win screen instead.
   */
  public void createLevel(int level){
    switch(level){
    	case 1:
    		createLevel1Planets();
    		break;
      case 2:
        createLevel2Planets();
        break;
      case 3:
        createLevel3Planets();
        break;
      case 4:
        createLevel4Planets();
        break;
      default:
		state = GameState.WinScreen;
		break;
    }
  }

  /**
   * Creates a fresh player each level at y 0, placed in from the camera scale by width/1.2. With
   * scale 6 and a width of 0.6, for example, the start x is 6 - 0.5 = 5.5.
   */
  public void initialisePlayer(){
    player = new MyCoolGameObject();
    double localStartPos = myCamera.getScale() - (player.getWidth()/1.2);
    playerX = localStartPos;
    playerY = 0;
    player.setPosition(playerX,playerY);
    player.removeLegs();
  }

  /**
   * Four planetary systems, each built the same way: a centre circle, its orbitals, a
   * PlanetarySystem tying them together, then a position. The centre and orbitals go into
   * collidableObjects; the PlanetarySystem itself does not.
   */
  private void createLevel1Planets(){
	  //Planet 1 Construction
	  CircularGameObject centerPlanet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.white, null);
	  Orbital moon1 = new Orbital(GameObject.ROOT, 1, 4, 0.1, Colors.yellow, null);
	  List<Orbital> orbitals = new ArrayList<>();
	  orbitals.add(moon1);
	  PlanetarySystem system = new PlanetarySystem(GameObject.ROOT, centerPlanet, orbitals);
	  system.setPosition(4.5, 4.5);
	  collidableObjects.addAll(orbitals);
	  collidableObjects.add(centerPlanet);

	  //Planet 2 Construction
	  centerPlanet = new CircularGameObject(GameObject.ROOT, 1.5, Colors.green, Colors.yellow); 
	  moon1 = new Orbital(GameObject.ROOT, 2.2, 8, 0.1, Colors.white, null);
	  Orbital moon2 = new Orbital(GameObject.ROOT, 2.8, 6, 0.3, Colors.red, null);
	  orbitals = new ArrayList<>();
	  orbitals.add(moon1);
	  orbitals.add(moon2);
	  system = new PlanetarySystem(GameObject.ROOT, centerPlanet, orbitals);
	  system.setPosition(0.0, 2.8);
	  collidableObjects.addAll(orbitals);
	  collidableObjects.add(centerPlanet);

	  //Planet 3 Construction
	  centerPlanet = new CircularGameObject(GameObject.ROOT, 1.2, Colors.violet, Colors.white);
	  moon1 = new Orbital(GameObject.ROOT, 1.8, 12, 0.08, Colors.purple, null);
	  moon2 = new Orbital(GameObject.ROOT, 2.2, 8, 0.08, Colors.green, null);
	  orbitals = new ArrayList<>();
	  orbitals.add(moon1);
	  orbitals.add(moon2);
	  system = new PlanetarySystem(GameObject.ROOT, centerPlanet, orbitals);
	  system.setPosition(-0.8, -3.5);
	  collidableObjects.addAll(orbitals);
	  collidableObjects.add(centerPlanet);

	  //Planet 4 Construction
	  centerPlanet = new CircularGameObject(GameObject.ROOT, 0.4, Colors.purple, null);
	  moon1 = new Orbital(GameObject.ROOT, 1.2, 10, 0.05, Colors.silver, null);
	  orbitals = new ArrayList<>();
	  orbitals.add(moon1);
	  system = new PlanetarySystem(GameObject.ROOT, centerPlanet, orbitals);
	  system.setPosition(-4.0, 0.0);
	  collidableObjects.addAll(orbitals);
	  collidableObjects.add(centerPlanet);

  }

  /**
   * One system with ten orbitals. setPosition is never called, so the system keeps whatever
   * position PlanetarySystem starts with, and its object is not kept in a variable.
   */
  private void createLevel2Planets(){
	  List<Orbital> orbitals = new ArrayList<>();

	  CircularGameObject centerPlanet;

	  centerPlanet = new CircularGameObject(GameObject.ROOT, 2.5, Colors.aqua,null);
	  orbitals.add(new Orbital(GameObject.ROOT, 3.1, 6, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 3.2, 5, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 3.3, 4, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 3.5, 3.5, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 3.7, 3.2, 0.12, Colors.red, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 4.0, 3.0, 0.15, Colors.violet, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 4.3, 2.6, 0.19, Colors.purple, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 4.5, 2.2, 0.22, Colors.aqua, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 5, 1.5, 0.27, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 5.5, 1, 0.32, Colors.yellow, null));
	  collidableObjects.add(centerPlanet);
	  collidableObjects.addAll(orbitals);
	  new PlanetarySystem(GameObject.ROOT, centerPlanet, orbitals);

  }

  /**
   * Four systems placed at (-3.5, 2.0), (2.5, 3.0), (2.2, -3.5) and (-3.0, -3.0). Each centre and
   * its orbitals are added to collidableObjects before the system is built, an order that makes no
   * difference to the list.
   */
  private void createLevel3Planets(){

	  //Planet 1
	  CircularGameObject topLeftPlanet = new CircularGameObject(GameObject.ROOT, 1.25, Colors.aqua, null);
	  collidableObjects.add(topLeftPlanet);
	  List<Orbital> orbitals = new ArrayList<>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.8, 6, 0.04, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 5, 0.08, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.3, 4, 0.12, Colors.purple, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.5, 3.5, 0.2, Colors.pink, null));
	  collidableObjects.addAll(orbitals);
	  PlanetarySystem systemTL = new PlanetarySystem(GameObject.ROOT, topLeftPlanet, orbitals);
	  systemTL.setPosition(-3.5, 2.0);

	  //Planet 2
	  CircularGameObject topRightPlanet = new CircularGameObject(GameObject.ROOT, 1.25, Colors.silver, null);
	  collidableObjects.add(topRightPlanet);
	  orbitals = new ArrayList<>();
	  orbitals.add(new Orbital(GameObject.ROOT, 2.4, 8, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 3, 10, 0.04, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 6, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.8, 7, 0.1, Colors.pink, null));
	  collidableObjects.addAll(orbitals);
	  PlanetarySystem systemTR = new PlanetarySystem(GameObject.ROOT, topRightPlanet, orbitals);
	  systemTR.setPosition(2.5, 3.0);

	  //Planet 3
	  CircularGameObject bottomRightPlanet = new CircularGameObject(GameObject.ROOT, 1.25, Colors.violet, null);
	  collidableObjects.add(bottomRightPlanet);
	  orbitals = new ArrayList<>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.8, 6, 0.08, Colors.aqua, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.3, 5, 0.15, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 4, 0.1, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.8, 3.5, 0.3, Colors.pink, null));
	  collidableObjects.addAll(orbitals);
	  PlanetarySystem systemBR = new PlanetarySystem(GameObject.ROOT, bottomRightPlanet, orbitals);
	  systemBR.setPosition(2.2, -3.5);

	  //Planet 4
	  CircularGameObject bottomLeftPlanet = new CircularGameObject(GameObject.ROOT, 1.25, Colors.purple, null);
	  collidableObjects.add(bottomLeftPlanet);
	  orbitals = new ArrayList<>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.35, 10, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 12, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 8, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 9, 0.1, Colors.violet, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 11.5, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 15.0, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 20.0, 0.06, Colors.aqua, null));
	  collidableObjects.addAll(orbitals);
	  PlanetarySystem systemBL = new PlanetarySystem(GameObject.ROOT, bottomLeftPlanet, orbitals);
	  systemBL.setPosition(-3.0 , -3.0);

  }

  /**
   * Sixteen systems spread across the field. Each is built with the same centre argument, 0.5, and
   * four or five orbitals, following the same steps as level 1.
   */
  private void createLevel4Planets(){

	  //Planet 1
	  CircularGameObject planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.red, null);
	  collidableObjects.add(planet);
	  List<Orbital> orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 7.5, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 9, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 8, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 12, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  PlanetarySystem system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-3.7, 4.3);

	  //Planet 2
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.silver, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 6, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 3, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 7, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 10, 0.02, Colors.yellow, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-2.0, 4.2);

	  //Planet 3
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.yellow, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 12, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 10, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 6, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 4, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-3.5, 1.7);

	  //Planet 4
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.green, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 6.5, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 3, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 4, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 8, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 10, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-1.8, 1.8);

	  //Planet 5
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.white, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 3.7, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 4, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 9, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 3, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(1.1, 1.5);

	  //Planet 6
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.purple, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 10, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 9, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 8, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 7, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(1.8, 3.6);

	  //Planet 7
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 6, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 5, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 4.5, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 6.25, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 7.5, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(3.1, 3.7);

	  //Planet 8
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.pink, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 4, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 3, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 4.8, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 9, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 8, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(3.2, 1.8);

	  //Planet 9
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.violet, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 10, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 6, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 7, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 9, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(0.5, -1.5);

	  //Planet 10
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 12, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 8, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 4, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 6, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 10, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(2.6, -1.2);

	  //Planet 11
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 15, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 10, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 2.5, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 1.25, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(3.2, -3.8);

	  //Planet 12
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 9, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 3, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 8, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 4, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(1.5, -3.8);

	  //Planet 13
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 5, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 2, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 11.5, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 9, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-2.0, -2.0);

	  //Planet 14
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 7, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 6.5, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 12, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 10, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-3.4, -1.6);

	  //Planet 15
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 6, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 8, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 9, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.9, 11.5, 0.02, Colors.yellow, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.0, 7.6, 0.04, Colors.white, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-3.4, -3.4);

	  //Planet 16
	  planet = new CircularGameObject(GameObject.ROOT, 0.5, Colors.aqua, null);
	  collidableObjects.add(planet);
	  orbitals = new ArrayList<Orbital>();
	  orbitals.add(new Orbital(GameObject.ROOT, 1.45, 4, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.6, 3, 0.06, Colors.silver, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 1.75, 7, 0.1, Colors.pink, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2, 2, 0.04, Colors.white, null));
	  orbitals.add(new Orbital(GameObject.ROOT, 2.1, 9, 0.06, Colors.silver, null));
	  collidableObjects.addAll(orbitals);
	  system = new PlanetarySystem(GameObject.ROOT, planet, orbitals);
	  system.setPosition(-2.0, -4.0);
  }


  /**
   * Sets velocity for the pressed arrow and ignores other keys. Horizontal speed is double the
   * vertical: with FPS 15, left gives dx -0.2 and up gives dy 0.1 per frame. Pressing the opposite
   * arrow replaces the value rather than adding to it.
   */
  @Override
  public void keyPressed(KeyEvent e) {
    switch(e.getKeyCode()) {
      case(KeyEvent.VK_LEFT):
        dx = -playerSpeed * 2.0;
        break;
      case(KeyEvent.VK_UP):
        dy = playerSpeed; 
        break;
      case(KeyEvent.VK_RIGHT):
        dx = playerSpeed * 2.0;
        break;
      case(KeyEvent.VK_DOWN):
        dy = -playerSpeed;
        break; 
    }
  }

  /**
   * Releasing either horizontal arrow zeroes dx, so holding right while releasing left stops
   * horizontal movement until another horizontal press arrives; the vertical arrows behave the
   * same way for dy.
   */
  @Override
  public void keyReleased(KeyEvent e) {
    switch(e.getKeyCode()) {
      case(KeyEvent.VK_LEFT):
      case(KeyEvent.VK_RIGHT):
        dx = 0;
        break;
      case(KeyEvent.VK_UP):
      case(KeyEvent.VK_DOWN):
        dy = 0; 
        break;
      
    }
  }

  @Override
  public void keyTyped(KeyEvent e) {}

  /**
   * Moves by one frame's velocity regardless of elapsed time; player is repositioned only here and
   * in initialisePlayer.
   */
  private void updatePlayerPos(){
    playerX += dx;
    playerY += dy;

    player.setPosition(playerX, playerY);
  }

  //Create Text Screen
  private void loadScreen(String text, int fontSize, Color fontColor, int sleepTime){
  	// A new TextRenderer is created and disposed on each call, which means every frame a screen is
  	// shown. Text starts a third of the way across and halfway up the window in pixels, so a
  	// 900x600 window puts it at (300, 300).
  	TextRenderer textRenderer = new TextRenderer(new Font("Verdana", Font.BOLD, fontSize));
  	textRenderer.beginRendering((int)width , (int)height);
  	textRenderer.setColor(fontColor);
  	textRenderer.setSmoothing(true);
  	textRenderer.draw(text, (int)width/3, (int) height/2);
  	textRenderer.endRendering();
  	textRenderer.dispose();
  }

   /**
    * Shows GAME OVER while state is GameOver. The first frame starts screenTimer; once more than
    * timeLimit ms have passed, the timer goes back to -1 and state becomes LevelScreen, so the
    * next frame's level screen starts its own timer and rebuilds the same level.
    */
   private boolean loadGameOver(long timeLimit){
   	if (state != GameState.GameOver){
   		return false;
   	}

   	if(screenTimer == -1){
   		screenTimer = System.currentTimeMillis();
   	}else{
   		if(getAgeInMilli(screenTimer) > timeLimit){
   			screenTimer = -1;
   			state = GameState.LevelScreen;
   		}
   	}

  	// Text is drawn even on the frame that ends the screen, and true is returned so display skips
  	// the game on that frame.
  	loadScreen("GAME OVER", 32, Color.red, 2000);
  	return true;
  }

  /**
   * Shows LEVEL n while state is LevelScreen. Its first frame destroys the current objects and
   * clears the colour buffer. After timeLimit ms it resets the timer, switches to Playing and
   * calls loadGame, so the new level appears from the following frame.
   */
  private boolean loadLevelTransition(GL2 gl, long timeLimit){
    if (state != GameState.LevelScreen){
    	return false;
    }

    if(screenTimer == -1){
    	// Guarded by screenTimer being -1, so this runs once per screen and the objects are
    	// destroyed exactly once before loadGame replaces the references.
    	destroyObjects();
    	gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
    	screenTimer = System.currentTimeMillis();
    }else{
    	if(getAgeInMilli(screenTimer) > timeLimit){
    		screenTimer = -1;
    		state = GameState.Playing;
    		loadGame();
    	}
    }

    loadScreen("LEVEL " + level, 24, Color.white, 2000);

    return true;
  }

  /**
   * Destroys what collidableObjects, player and goalBox hold. Because loadGame replaces them,
   * objects must be destroyed before the next loadGame or they can no longer be reached through it.
   */
  private void destroyObjects(){
    Iterator<GameObject> it = collidableObjects.iterator();
    while(it.hasNext())
    {
      it.next().destroy();
    }

    player.destroy();
    goalBox.destroy();
  }

  /**
   * Milliseconds elapsed since timer.
   */
  private long getAgeInMilli(long timer){
	return System.currentTimeMillis() - timer;
  }

  /**
   * Builds four strips 0.1 wide along the edges at plus or minus edge, where edge is the camera's
   * global scale. goalBox runs along the left side from x -edge to -edge + 0.1; the red strips on
   * the top, right and bottom go into collidableObjects. With edge 6, the goal spans x from -6 to
   * -5.9 and y from -6 to 6.
   */
  private void setUpBoundaries(){
	double edge = myCamera.getGlobalScale();

	double[] point1 = {-edge + 0.1, edge};
	double[] point2 = {-edge, edge};
	double[] point3 = {-edge, -edge};
	double[] point4 = {-edge + 0.1, -edge};

	List<double[]> points = new ArrayList<double[]>();
	points.add(point1);
	points.add(point2);
	points.add(point3);
	points.add(point4);

	goalBox = new PolygonalGameObject(GameObject.ROOT, points, Colors.green, null);

	// The top strip lies inside the edge, from y edge - 0.1 to edge across the full width.
	double[] point5 = {edge, edge - 0.1};
	double[] point6 = {edge, edge};
	double[] point7 = {-edge, edge};
	double[] point8 = {-edge, edge - 0.1};

	points = new ArrayList<double[]>();
	points.add(point5);
	points.add(point6);
	points.add(point7);
	points.add(point8);

	GameObject boundary = new PolygonalGameObject(GameObject.ROOT, points, Colors.red, null);
	collidableObjects.add(boundary);

	// The right strip lies outside the edge, from x edge to edge + 0.1.
	double[] point9 = {edge, edge};
	double[] point10 = {edge, -edge};
	double[] point11 = {edge + 0.1, -edge};
	double[] point12 = {edge + 0.1, edge};

	points = new ArrayList<double[]>();
	points.add(point9);
	points.add(point10);
	points.add(point11);
	points.add(point12);

	boundary = new PolygonalGameObject(GameObject.ROOT, points, Colors.red, null);
	collidableObjects.add(boundary);

	// The bottom strip lies outside the edge, from y -edge - 0.1 to -edge.
	double[] point13 = {edge, -edge};
	double[] point14 = {-edge, -edge};
	double[] point15 = {-edge, -edge - 0.1};
	double[] point16 = {edge, -edge - 0.1};

	points = new ArrayList<double[]>();
	points.add(point13);
	points.add(point14);
	points.add(point15);
	points.add(point16);

	boundary = new PolygonalGameObject(GameObject.ROOT, points, Colors.red, null);
	collidableObjects.add(boundary);
  }

  /**
   * Draws YOU WIN! and returns true while in WinScreen. Nothing in this class leaves that state,
   * so every later frame shows only this text.
   */
  public boolean loadWinScreen(){
  	if(state != GameState.WinScreen){
  		return false;
  	}

  	loadScreen("YOU WIN!", 32, Color.green, 500);

  	return true;
  }
}
