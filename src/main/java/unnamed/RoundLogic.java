package unnamed;

/**
 * The course, the ball and the view of play. All state is static, so the ball outlasts release.
 * Positions are int[3] x, y (height), z in 24.8 fixed point; lengths are whole units, 100 / 9 to
 * the yard. Every hole is straight: it runs from its tee in GolfGame.courseData towards -z, with
 * the pin LookupTables.holeLengths * 10 units away. Directions are 0..511, 0 pointing along -z and 128
 * along +x.
 */
public class RoundLogic
{
	public static int[] cuePos = new int[3];
	public static int[] ballPos = new int[3];
	/**
	 * The ball's motion per frame; all three zero once it has stopped.
	 */
	public static int[] velocity = new int[3];
	/**
	 * Lie at rest: 0 out of bounds, 1 rough, 2 fairway or tee, 3 green, 4 bunker, 5 water.
	 */
	public static int lie = 2;
	public static int[] playerLies = { 2, 2, 2, 2 };
	/**
	 * 0 while the ball is ready to be played, 1 while a stopped shot is reviewed.
	 */
	public static int shotState = 0;
	public static int resetFlag = 0;
	public static int overflowFlag = 0;
	/**
	 * Nonzero once the ball stops close to the cup: the player putts out before the turn passes.
	 */
	public static int puttingOut = 0;
	public static int wind = 128;
	public static int newWind = 128;
	public static int puttDistance = 3;
	/**
	 * Set once the camera has moved this frame; tickGame clears it.
	 */
	public static int cacheInterpolated = 0;

	/**
	 * sin(i * 90 / 128 degrees) * 1024 for a quarter turn.
	 */
	static final int[] sine = { 0, 13, 25, 38, 50, 63, 75, 88, 100, 113, 125, 138, 150, 163, 175, 187, 200, 212, 224, 237,
			249, 261, 273, 285, 297, 309, 321, 333, 345, 357, 369, 380, 392, 403, 415, 426, 438, 449, 460, 472, 483, 494,
			505, 516, 526, 537, 548, 558, 569, 579, 590, 600, 610, 620, 630, 640, 650, 659, 669, 678, 688, 697, 706, 715,
			724, 733, 742, 750, 759, 767, 775, 784, 792, 799, 807, 815, 822, 830, 837, 844, 851, 858, 865, 872, 878, 885,
			891, 897, 903, 909, 915, 920, 926, 931, 936, 941, 946, 951, 955, 960, 964, 968, 972, 976, 980, 983, 987, 990,
			993, 996, 999, 1002, 1004, 1007, 1009, 1011, 1013, 1015, 1016, 1018, 1019, 1020, 1021, 1022, 1023, 1023, 1024,
			1024, 1024 };
	/**
	 * Colours of the lies 0..5 in the course view.
	 */
	static final int[] colours = { 0x707070, 0x2f7d2f, 0x4cb84c, 0x7ee07e, 0xe6d38c, 0x3a6fd0 };

	static int aim = 0;
	static int inFlight = 0;
	static int airborne = 0;
	static int gravity = 0;
	static int holed = 0;
	static int settled = 0;
	static int reviewTimer = 0;
	static int launchLie = 2;
	static int launchAccuracy = 0;
	static int[] camera = new int[3];
	static int scale = 8;
	static PixelBuffer view = new PixelBuffer();

	static int hole = -1;
	static int teeX, teeZ, pinX, pinZ, length, side;

	static int sin(int a)
	{
		a &= 511;
		if(a < 128)
		{
			return sine[a];
		}
		if(a < 256)
		{
			return sine[256 - a];
		}
		if(a < 384)
		{
			return -sine[a - 256];
		}
		return -sine[512 - a];
	}

	static int cos(int a)
	{
		return sin(a + 128);
	}

	/**
	 * The direction whose unit vector has the largest dot product with (dx, dz).
	 */
	static int angleTo(int dx, int dz)
	{
		int best = 0;
		long bestDot = Long.MIN_VALUE;

		for(int a = 0; a < 512; a++)
		{
			long dot = (long)dx * sin(a) - (long)dz * cos(a);

			if(dot > bestDot)
			{
				bestDot = dot;
				best = a;
			}
		}
		return best;
	}

	static int isqrt(long n)
	{
		long root = 0;
		long bit = 1L << 60;

		while(bit > n)
		{
			bit >>= 2;
		}
		while(bit != 0)
		{
			if(n >= root + bit)
			{
				n -= root + bit;
				root = (root >> 1) + bit;
			}
			else
			{
				root >>= 1;
			}
			bit >>= 2;
		}
		return (int)root;
	}

	/**
	 * Lays out hole h: 0..17 the course, 18 the driving range with its target 150 yards out, 19
	 * the putting green with the pin on the tee spot. side puts the hazards left or right.
	 */
	static void layout(int h)
	{
		if(h == hole)
		{
			return;
		}
		hole = h;
		teeX = GolfGame.courseData[h][0];
		teeZ = GolfGame.courseData[h][1];
		length = LookupTables.holeLengths[h] * 10;
		if(h == 18)
		{
			length = 1667;
		}
		if(h == 19)
		{
			length = 0;
		}
		pinX = teeX;
		pinZ = teeZ - length;
		side = ((h & 1) << 1) - 1;
	}

	static boolean inCircle(int dx, int dz, int r)
	{
		return dx * dx + dz * dz < r * r;
	}

	/**
	 * Lie at whole-unit x, z on the laid-out hole; -99 off the map, where a ball is lost.
	 */
	static int lieAtUnits(int x, int z)
	{
		int across = x - teeX;
		int along = teeZ - z;

		if(hole == 19)
		{
			if(inCircle(across, along, 320))
			{
				return 3;
			}
			if(inCircle(across, along, 520))
			{
				return 1;
			}
			if(inCircle(across, along, 720))
			{
				return 0;
			}
			return -99;
		}

		int roughEnd = length + 450;
		int roughSide = 650;
		if(hole == 18)
		{
			roughEnd = 3600;
			roughSide = 800;
		}
		if(across <= -1000 || across >= 1000 || along <= -700 || along >= roughEnd + 450)
		{
			return -99;
		}
		if(across <= -roughSide || across >= roughSide || along <= -300 || along >= roughEnd)
		{
			return 0;
		}
		if(hole < 18 && hole % 3 == 1)
		{
			if(LookupTables.holePars[hole] == 3)
			{
				if(inCircle(across, along - length + 420, 150))
				{
					return 5;
				}
			}
			else if(inCircle(across + side * 420, along - length / 2, 200))
			{
				return 5;
			}
		}
		if(inCircle(across, along - length, 200))
		{
			return 3;
		}
		if(hole < 18)
		{
			if(inCircle(across - side * 260, along - length + 100, 90))
			{
				return 4;
			}
			if(length > 3500 && inCircle(across + side * 200, along - 2400, 100))
			{
				return 4;
			}
		}
		if(across > -100 && across < 100 && along > -100 && along < 100)
		{
			return 2;
		}
		if(hole == 18)
		{
			if(across > -450 && across < 450 && along > 100 && along < 3300)
			{
				return 2;
			}
		}
		else
		{
			int fairwayStart = 1300;
			if(LookupTables.holePars[hole] == 3)
			{
				fairwayStart = length - 600;
			}
			if(across > -230 && across < 230 && along > fairwayStart && along < length)
			{
				return 2;
			}
		}
		return 1;
	}

	/**
	 * Whole units from x, z to the pin.
	 */
	static int distance(int x, int z)
	{
		long dx = x - pinX;
		long dz = z - pinZ;
		return isqrt(dx * dx + dz * dz);
	}

	static void copy(int[] from, int[] to)
	{
		to[0] = from[0];
		to[1] = from[1];
		to[2] = from[2];
	}

	static void stop()
	{
		velocity[0] = 0;
		velocity[1] = 0;
		velocity[2] = 0;
	}

	/**
	 * Sets up a putt 3 to 14 yards from the cup of the practice green.
	 */
	static void newPutt(int p)
	{
		int a = GolfGame.nextRandom() & 511;
		int d = 30 + (GolfGame.nextRandom() & 127);

		cuePos[0] = (pinX + d * sin(a) / 1024) << 8;
		cuePos[1] = 0;
		cuePos[2] = (pinZ - d * cos(a) / 1024) << 8;
		lie = 3;
		playerLies[p] = 3;
		GolfGame.distances[p] = distance(cuePos[0] >> 8, cuePos[2] >> 8);
	}

	/**
	 * New hole or new game: every ball on the tee, still air and nothing in play.
	 */
	public static void reset(GolfGame scene)
	{
		int h = GolfGame.holeIndex[0];

		if(GolfGame.selectedMode == 51)
		{
			h = GolfGame.holeNumber;
		}
		layout(h);
		cuePos[0] = teeX << 8;
		cuePos[1] = 0;
		cuePos[2] = teeZ << 8;
		for(int i = 0; i < 4; i++)
		{
			playerLies[i] = 2;
			if(GolfGame.distances[i] != 0)
			{
				GolfGame.distances[i] = distance(teeX, teeZ);
			}
		}
		lie = 2;
		wind = 128;
		newWind = 128;
		shotState = 0;
		puttingOut = 0;
		settled = 0;
		inFlight = 0;
		stop();
		if(h == 19)
		{
			newPutt(0);
		}
		copy(cuePos, ballPos);
		copy(cuePos, camera);
	}

	/**
	 * Every reload: a shot that loadShot has just scored is reviewed first (shotState 1), else the
	 * ball is ready. A ball back from water or out of bounds takes the lie of its spot again, and
	 * the aim turns to the pin.
	 */
	public static void prepare(GolfGame scene)
	{
		int p = GolfGame.currentPlayer;

		layout(GolfGame.holeIndex[p]);
		if(PixelBuffer.pixels == null)
		{
			view.configure(GolfGame.canvas.viewWidth, GolfGame.canvas.viewHeight, 4, 0);
		}
		shotState = settled;
		settled = 0;
		reviewTimer = 0;
		if(shotState == 0)
		{
			copy(cuePos, ballPos);
		}
		if(lie == 5 || lie == 0)
		{
			lie = lieAt(scene, cuePos);
			if(lie == -99)
			{
				lie = playerLies[p];
			}
		}
		if(GolfGame.distances[p] != 0)
		{
			GolfGame.distances[p] = distance(cuePos[0] >> 8, cuePos[2] >> 8);
			if(GolfGame.distances[p] == 0)
			{
				GolfGame.distances[p] = 1;
			}
		}
		aim = angleTo((pinX << 8) - cuePos[0], (pinZ << 8) - cuePos[2]);
		copy(ballPos, camera);
		render(scene);
	}

	public static void release()
	{
		PixelBuffer.pixels = null;
	}

	/**
	 * Phase 0: left and right turn the aim. While a shot is reviewed this only counts frames.
	 */
	public static void tickBall(GolfGame scene)
	{
		if(shotState == 1)
		{
			reviewTimer++;
			return;
		}
		if(GameCanvas.keysState[21] != 0)
		{
			aim = (aim - 1) & 511;
		}
		if(GameCanvas.keysState[22] != 0)
		{
			aim = (aim + 1) & 511;
		}
		render(scene);
	}

	/**
	 * On the course a review ends by itself after three seconds, with the wind that the shot
	 * turned up; in practice it waits for select.
	 */
	public static int checkTurnOver(GolfGame scene)
	{
		if(shotState == 1 && hole < 18 && reviewTimer > 3 * GolfGame.canvas.frameRate)
		{
			wind = newWind;
			return 1;
		}
		return 0;
	}

	/**
	 * The swing begins on the given hole (numbered from 1): the ball waits at the cue.
	 */
	public static void startSwing(GolfGame scene, int number, int unused)
	{
		layout(number - 1);
		copy(cuePos, ballPos);
		copy(cuePos, camera);
		stop();
		inFlight = 0;
		holed = 0;
	}

	/**
	 * The shot goes off. Full power (markerA 158) carries the club's distance, less in the rough
	 * and less again from a bunker; markerB turns the line off the aim. The putter rolls the ball
	 * puttDistance yards at full power, slowing by an eighth each frame.
	 */
	public static void launchShot(GolfGame scene)
	{
		int units;
		int dir;

		launchLie = lie;
		launchAccuracy = GolfGame.markerB;
		inFlight = 1;
		holed = 0;
		copy(cuePos, ballPos);
		units = reach() * GolfGame.markerA / 158;
		if(GolfGame.clubIndex == 13)
		{
			dir = aim + GolfGame.markerB / 2;
			airborne = 0;
			velocity[0] = (units << 5) * sin(dir) / 1024;
			velocity[1] = 0;
			velocity[2] = -(units << 5) * cos(dir) / 1024;
			return;
		}
		if(lie == 1)
		{
			units = units * 4 / 5;
		}
		if(lie == 4)
		{
			units = units * 3 / 5;
		}
		dir = aim + GolfGame.markerB * 3 / 4;
		// Flight takes 12 frames plus one per 200 units; the apex is a fifth of the carry, and
		// starting at half of (frames + 1) drops the ball to the ground on the last frame.
		int frames = 12 + units / 200;
		int speed = (units << 8) / frames;
		gravity = ((units / 5) << 11) / (frames * frames);
		velocity[0] = speed * sin(dir) / 1024;
		velocity[1] = gravity * (frames + 1) / 2;
		velocity[2] = -speed * cos(dir) / 1024;
		airborne = 1;
	}

	/**
	 * One frame of the ball. In the air the wind pushes it (direction wind, strength
	 * GolfGame.swing); on landing it keeps some of its speed by the lie, none in a bunker or water.
	 * Rolling, it slows by an eighth a frame, drops into the cup if it crosses it slowly enough and
	 * stops in a bunker, in water or off the map.
	 */
	public static void advanceShot(GolfGame scene)
	{
		if(inFlight == 0)
		{
			return;
		}
		if(airborne == 1)
		{
			velocity[0] += sin(wind) * GolfGame.swing >> 9;
			velocity[2] -= cos(wind) * GolfGame.swing >> 9;
			velocity[1] -= gravity;
			ballPos[0] += velocity[0];
			ballPos[1] += velocity[1];
			ballPos[2] += velocity[2];
			if(ballPos[1] <= 0)
			{
				int l = lieAt(scene, ballPos);
				int keep = 8;

				ballPos[1] = 0;
				velocity[1] = 0;
				airborne = 0;
				if(l == 1)
				{
					keep = 16;
				}
				if(l == 3)
				{
					keep = 6;
				}
				velocity[0] /= keep;
				velocity[2] /= keep;
				if(l == 4 || l == 5 || l == -99)
				{
					stop();
				}
			}
			return;
		}
		if(velocity[0] == 0 && velocity[2] == 0)
		{
			return;
		}

		long x0 = ballPos[0];
		long z0 = ballPos[2];
		long dx = velocity[0];
		long dz = velocity[2];

		ballPos[0] += velocity[0];
		ballPos[2] += velocity[2];
		if(hole != 18 && GolfGame.absValue(velocity[0]) + GolfGame.absValue(velocity[2]) < 6 << 8)
		{
			// Nearest point of this frame's path to the cup, within 8 units.
			long px = ((long)pinX << 8) - x0;
			long pz = ((long)pinZ << 8) - z0;
			long len = dx * dx + dz * dz;
			long t = px * dx + pz * dz;

			if(t < 0)
			{
				t = 0;
			}
			if(t > len)
			{
				t = len;
			}
			px -= dx * t / len;
			pz -= dz * t / len;
			if(px * px + pz * pz < (8L << 8) * (8L << 8))
			{
				holed = 1;
				ballPos[0] = pinX << 8;
				ballPos[2] = pinZ << 8;
				stop();
				return;
			}
		}
		velocity[0] = velocity[0] * 7 / 8;
		velocity[2] = velocity[2] * 7 / 8;
		int l = lieAt(scene, ballPos);
		if(GolfGame.absValue(velocity[0]) + GolfGame.absValue(velocity[2]) < 64 || l == 4 || l == 5 || l == -99)
		{
			stop();
		}
	}

	/**
	 * The camera moves halfway to the ball, once a frame. Out of flight it also sets the putter's
	 * range, twice the yards to the pin within 3..24, and zooms the view to the club's reach.
	 */
	public static void render(GolfGame scene)
	{
		if(cacheInterpolated == 0)
		{
			cacheInterpolated = 1;
			camera[0] += (ballPos[0] - camera[0]) >> 1;
			camera[1] += (ballPos[1] - camera[1]) >> 1;
			camera[2] += (ballPos[2] - camera[2]) >> 1;
		}
		if(inFlight == 0)
		{
			puttDistance = GolfGame.distances[GolfGame.currentPlayer] * 9 / 100 * 2;
			if(puttDistance < 3)
			{
				puttDistance = 3;
			}
			if(puttDistance > 24)
			{
				puttDistance = 24;
			}
			scale = reach() / 180 + 1;
		}
	}

	/**
	 * The ball has stopped: scores where it lies. A holed ball sets distance 0. Water, out of
	 * bounds and a lost ball cost a stroke on the course and return the ball to where it was
	 * struck, for the same player. Elsewhere the ball becomes the cue, except on the range, where
	 * every shot starts from the tee. With no shot to score, on the putting green a holed putt, a
	 * reset or a ball off the green sets up a new putt.
	 */
	public static void loadShot(GolfGame scene)
	{
		int p = GolfGame.currentPlayer;

		layout(GolfGame.holeIndex[p]);
		if(inFlight == 0)
		{
			if(hole == 19 && (GolfGame.distances[p] == 0 || overflowFlag == 1 || lieAt(scene, cuePos) != 3))
			{
				newPutt(p);
				overflowFlag = 0;
				resetFlag = 0;
			}
			return;
		}
		inFlight = 0;
		settled = 1;

		int l = lieAt(scene, ballPos);
		int d = distance(ballPos[0] >> 8, ballPos[2] >> 8);
		int event = 0;

		if(holed == 1)
		{
			l = 3;
			d = 0;
			copy(ballPos, cuePos);
			GolfGame.distances[p] = 0;
			lie = 3;
		}
		else if(l == 5 || l == 0 || l == -99)
		{
			if(hole < 18)
			{
				GolfGame.strokeCounts[p]++;
			}
			event = 3;
			lie = playerLies[p];
			if(l == 5)
			{
				event = 1;
				lie = 5;
			}
			if(l == 0)
			{
				event = 2;
				lie = 0;
			}
		}
		else
		{
			if(hole != 18)
			{
				copy(ballPos, cuePos);
				cuePos[1] = heightAt(cuePos);
				GolfGame.distances[p] = d == 0 ? 1 : d;
				lie = l;
				playerLies[p] = l;
			}
			if(hole < 18)
			{
				if(l == 2 && GolfGame.strokeCounts[p] == 1)
				{
					event = 4;
				}
				if(l == 3 && launchLie != 3)
				{
					event = 5;
				}
				if(l == 4)
				{
					event = 6;
				}
				if(l == 3 && d < 34)
				{
					event = 7;
					puttingOut = 1;
				}
			}
		}
		if(event != 0)
		{
			GolfGame.messageKind = event;
			GolfGame.messageTimer = 1 * GolfGame.canvas.frameRate;
		}
		// Practice statistics: straight shots, then the range's fairways and target green, or
		// the putting green's close and holed putts.
		if(hole >= 18)
		{
			if(GolfGame.absValue(launchAccuracy) <= 4)
			{
				GolfGame.sumShots++;
			}
			if(hole == 18)
			{
				if(l == 2)
				{
					GolfGame.birdies++;
				}
				if(l == 3)
				{
					GolfGame.chipIns++;
				}
			}
			else
			{
				if(l == 3 && d < 12)
				{
					GolfGame.birdies++;
				}
				if(holed == 1)
				{
					GolfGame.chipIns++;
				}
			}
		}
	}

	/**
	 * Draws the course around the camera, turned so the aim points up the screen with the ball a
	 * quarter up from the bottom, then the cup, the flag, the aim dots up to the club's reach and the ball.
	 */
	public static void drawScene(GolfGame scene)
	{
		GameCanvas c = GolfGame.canvas;

		layout(GolfGame.holeIndex[GolfGame.currentPlayer]);
		if(PixelBuffer.pixels == null)
		{
			view.configure(c.viewWidth, c.viewHeight, 4, 0);
		}

		int w = PixelBuffer.width;
		int h = PixelBuffer.height;
		int bx = w >> 1;
		int by = h * 3 / 4;
		int s = sin(aim);
		int co = cos(aim);
		int cx = camera[0] >> 8;
		int cz = camera[2] >> 8;

		for(int py = 0; py < h; py++)
		{
			int v = (by - py) * scale;

			for(int px = 0; px < w; px++)
			{
				int u = (px - bx) * scale;
				int l = lieAtUnits(cx + (u * co + v * s) / 1024, cz + (u * s - v * co) / 1024);

				view.setPixel(px, py, l < 0 ? 0x203020 : colours[l]);
			}
		}

		// World to screen: across is the dot product with (cos, sin), forward with (sin, -cos).
		int ballX = ballPos[0] >> 8;
		int ballZ = ballPos[2] >> 8;
		int sx = bx + ((ballX - cx) * co + (ballZ - cz) * s) / 1024 / scale;
		int sy = by - ((ballX - cx) * s - (ballZ - cz) * co) / 1024 / scale;
		if(sx > 0 && sx < w - 1 && sy > 0 && sy < h - 1)
		{
			// the ball's shadow on the ground
			view.setPixel(sx, sy, 0x102010);
			view.setPixel(sx + 1, sy, 0x102010);
			view.setPixel(sx, sy + 1, 0x102010);
		}
		view.render(scene, 0, 0);

		int pinSX = bx + ((pinX - cx) * co + (pinZ - cz) * s) / 1024 / scale;
		int pinSY = by - ((pinX - cx) * s - (pinZ - cz) * co) / 1024 / scale;
		if(hole != 18)
		{
			drawCentred(GolfGame.holeImage, pinSX, pinSY);
		}
		if(GolfGame.fiImage != null)
		{
			c.drawImage(GolfGame.fiImage, pinSX, pinSY - GolfGame.fiImage.height);
		}
		if(shotState == 0 && inFlight == 0)
		{
			int reach = reach();
			int cueX = (cuePos[0] >> 8) - cx;
			int cueZ = (cuePos[2] >> 8) - cz;
			int ax = bx + (cueX * co + cueZ * s) / 1024 / scale;
			int ay = by - (cueX * s - cueZ * co) / 1024 / scale;
			for(int step = 10; step < reach / scale; step += 10)
			{
				drawCentred(GolfGame.cImage, ax, ay - step);
			}
			drawCentred(GolfGame.pingImage, ax, ay - reach / scale);
		}
		drawCentred(GolfGame.bsImage, sx, sy - ballPos[1] / 256 / scale);
	}

	/**
	 * Whole units the club in hand carries at full power; the putter's is puttDistance.
	 */
	static int reach()
	{
		if(GolfGame.clubIndex == 13)
		{
			return puttDistance * 100 / 9;
		}
		return GolfGame.clubDistances[GolfGame.clubIndex] * 100 / 9;
	}

	static void drawCentred(SpriteFrame sprite, int x, int y)
	{
		if(sprite != null)
		{
			GolfGame.canvas.drawImage(sprite, x - (sprite.width >> 1), y - (sprite.height >> 1));
		}
	}

	/**
	 * The course is flat.
	 */
	public static int heightAt(int[] pos)
	{
		return 0;
	}

	public static int lieAt(GolfGame scene, int[] pos)
	{
		layout(GolfGame.holeIndex[GolfGame.currentPlayer]);
		return lieAtUnits(pos[0] >> 8, pos[2] >> 8);
	}

	public static int sumOf(int[] values)
	{
		int sum = 0;

		for(int i = 0; i < values.length; i++)
		{
			sum += values[i];
		}
		return sum;
	}
}
