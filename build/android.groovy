// Does in Maven's generate-sources what the Android Gradle plugin would do for this app:
// - unpacks each AAR dependency and puts its classes.jar on the compile and test classpath;
// - copies the library resources, rewritten where Debian's aapt (aapt1) rejects them;
// - merges the manifests, runs aapt once for R.java, R.txt and the resources apk, and writes one
//   R a library package with the names of its own R.txt;
// - copies src/main/java less the pom's excluded paths into the compiled source folder;
// - writes Robolectric's test_config.properties and the stand-in server's hosts file and keys.
import java.util.zip.ZipFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = project.properties['app.package']
def frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')
def aaptDir = new File(target, 'aapt')
aaptDir.mkdirs()

def run = { List cmd, File dir = base ->
    def proc = new ProcessBuilder(cmd.collect { it.toString() }).directory(dir).redirectErrorStream(true).start()
    def out = proc.inputStream.text
    if (proc.waitFor() != 0) {
        throw new RuntimeException("failed: ${cmd.take(3).join(' ')} ...\n" + out)
    }
    out
}

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { Files.copy(it, f.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// ---------------------------------------------------------------- AARs onto the classpath
def libs = []   // [name, dir, package]
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}_${a.artifactId}")
    def source = a.file.name.endsWith('.aar') ? a.file : new File(dir, 'source.aar')
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        dir.deleteDir()
        unzip(source, dir)
        if (!new File(dir, 'classes.jar').exists()) {
            new java.util.jar.JarOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
        stamp.text = source.path
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
    a.file = new File(dir, 'classes.jar')
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    libs << [name: "${a.groupId}_${a.artifactId}", dir: dir, pkg: pkg]
}
// Jars packed inside AARs (libs/*.jar) go on the classpath as well.
def extraJars = libs.collectMany { l -> (new File(l.dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') } }
extraJars.eachWithIndex { File jar, int i ->
    def art = new org.apache.maven.artifact.DefaultArtifact('aar.libs', "jar${i}", '1', 'compile', 'jar', null,
            new DefaultArtifactHandler('jar'))
    art.file = jar
    project.artifacts.add(art)
}

// ---------------------------------------------------------------- library resources for aapt1
// <macro>s are inlined wherever a library file names them.
def macros = [:]
def macroPattern = /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/
def withMacros = { String text ->
    text.contains('@macro/') ? text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all } : text
}
def fixValues = { String text ->
    text = text.replaceAll(macroPattern, '')
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
    text = text.replaceAll(/<dimen\s+name="([^"]+)"\s*>([-0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    text = text.replaceAll(/(?s)<overlayable\b.*?<\/overlayable>/, '')
    text = text.replaceAll(/(?s)<declare-styleable\b[^>]*>.*?<\/declare-styleable>/) { String block ->
        def seen = [] as Set
        block = block.replaceAll(/(?s)<attr\b([^>]*?)(\/>|>.*?<\/attr>)/) { all, attrs, rest ->
            def n = (attrs =~ /name="([^"]+)"/).with { it.find() ? it.group(1) : null }
            if (n == null) return all
            if (!seen.add(n)) return ''
            n.startsWith('android:') ? "<attr name=\"${n}\"/>" : all
        }
        block
    }
    withMacros(text)
}
def fixOther = { String text -> withMacros(text.replaceAll(/"@id\//, '"@+id/')) }

def copyRes = { File from, File to ->
    from.eachFileRecurse { File f ->
        if (f.directory) return
        def rel = from.toPath().relativize(f.toPath()).toString()
        def out = new File(to, rel)
        out.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) {
            def t = f.getText('UTF-8')
            out.setText(f.parentFile.name.startsWith('values') ? fixValues(t) : fixOther(t), 'UTF-8')
        } else {
            Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
}
def resDirs = []
libs.each { l ->
    if (new File(l.dir, 'res').exists()) new File(l.dir, 'res').eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            (f.getText('UTF-8') =~ macroPattern).each { all, n, v -> macros[n] = v.trim() }
        }
    }
}
// Macros may name other macros.
5.times { macros.each { n, v -> macros[n] = withMacros(v) } }
libs.each { l ->
    def res = new File(l.dir, 'res')
    if (!res.exists() || !(res.list()?.length)) return
    def fixed = new File(aaptDir, "res/${l.name}")
    def stamp = new File(aaptDir, "res/${l.name}.fixed")
    if (!stamp.exists()) {
        fixed.deleteDir()
        copyRes(res, fixed)
        stamp.text = 'ok'
    }
    resDirs << fixed
}

// ---------------------------------------------------------------- manifest merge
// The libraries' components, permissions and startup initializers join the app's manifest.
def ANDROID = 'http://schemas.android.com/apk/res/android'
def TOOLS = 'http://schemas.android.com/tools'
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def appDoc = dbf.newDocumentBuilder().parse(new File(base, 'src/main/AndroidManifest.xml'))
def appRoot = appDoc.documentElement
def application = appRoot.getElementsByTagName('application').item(0)
def children = { Element e -> (0..<e.childNodes.length).collect { e.childNodes.item(it) }.findAll { it instanceof Element } }
def nameOf = { Element e -> e.getAttributeNS(ANDROID, 'name') }
def known = children(application).collect { nameOf(it) } as Set
def perms = children(appRoot).findAll { it.tagName == 'uses-permission' }.collect { nameOf(it) } as Set
def clean
clean = { Element e ->
    def attrs = e.attributes
    (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == TOOLS }.each { e.removeAttributeNode(it) }
    (0..<attrs.length).collect { attrs.item(it) }.each { it.value = it.value.replace('${applicationId}', appPackage) }
    children(e).each { c -> if (c.getAttributeNS(TOOLS, 'node') == 'remove') e.removeChild(c) else clean(c) }
    e
}
libs.each { l ->
    def m = new File(l.dir, 'AndroidManifest.xml')
    if (!m.exists()) return
    def lib = dbf.newDocumentBuilder().parse(m).documentElement
    children(lib).findAll { it.tagName == 'uses-permission' }.each { p ->
        def n = nameOf(p).replace('${applicationId}', appPackage)
        if (perms.add(n)) appRoot.insertBefore(clean(appDoc.importNode(p, true)), application)
    }
    def libApp = children(lib).find { it.tagName == 'application' }
    if (libApp == null) return
    children(libApp).each { Element c ->
        if (!(c.tagName in ['activity', 'service', 'receiver', 'provider', 'activity-alias'])) return
        if (c.getAttributeNS(TOOLS, 'node') == 'remove') return
        def n = nameOf(c)
        if (known.add(n)) {
            application.appendChild(clean(appDoc.importNode(c, true)))
        } else {
            def existing = children(application).find { nameOf(it) == n }
            children(c).findAll { it.tagName == 'meta-data' }.each { md ->
                if (!children(existing).any { nameOf(it) == nameOf(md) }) existing.appendChild(clean(appDoc.importNode(md, true)))
            }
        }
    }
}
def mergedManifest = new File(aaptDir, 'AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
tf.transform(new DOMSource(appDoc), new StreamResult(mergedManifest))

// ---------------------------------------------------------------- framework names newer than API 29
// Every android: attribute and @android: reference that the resources use and framework-res.apk
// (API 29) lacks is declared, with its real id from android.R in android-all, in a small extra
// package="android" apk given to aapt as a second -I.
def frameworkNames = [] as Set
run(['aapt', 'dump', 'resources', frameworkRes]).eachLine { line ->
    def m = line =~ /spec resource 0x[0-9a-f]+ android:([a-z-]+)\/([A-Za-z0-9_.]+)/
    if (m.find()) frameworkNames << "${m.group(1)}/${m.group(2)}".toString()
}
def used = [] as Set
def allResRoots = [new File(base, 'src/main/res')] + resDirs + [new File(base, 'stubs/sdk/res')]
allResRoots.findAll { it.exists() }.each { root ->
    root.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        (t =~ /android:([A-Za-z_][A-Za-z0-9_]*)\s*=/).each { all, n -> used << "attr/${n}".toString() }
        (t =~ /<item\s+name="android:([A-Za-z0-9_]+)"/).each { all, n -> used << "attr/${n}".toString() }
        (t =~ /<attr\s+name="android:([A-Za-z0-9_]+)"/).each { all, n -> used << "attr/${n}".toString() }
        (t =~ /[@?]android:(?:attr\/)?([a-z]+)\/([A-Za-z0-9_.]+)/).each { all, ty, n -> used << "${ty}/${n}".toString() }
        (t =~ /\?android:([A-Za-z0-9_]+)"/).each { all, n -> used << "attr/${n}".toString() }
    }
}
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }.file
def loader = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
def supplement = []
(used - frameworkNames).sort().each { String tn ->
    def (ty, n) = tn.split('/', 2)
    if (ty in ['id']) return
    try {
        def id = loader.loadClass("android.R\$${ty}").getField(n.replace('.', '_')).getInt(null)
        supplement << [ty, n, id]
    } catch (Throwable ignored) { }
}
def suppDir = new File(aaptDir, 'supplement')
suppDir.deleteDir()
new File(suppDir, 'res/values').mkdirs()
new File(suppDir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
new File(suppDir, 'res/values/values.xml').withWriter('UTF-8') { w ->
    w << '<resources>\n'
    supplement.each { ty, n, id ->
        switch (ty) {
            case 'attr': w << "  <attr name=\"${n}\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"; break
            case 'color': w << "  <color name=\"${n}\">#ff808080</color>\n"; break
            case 'dimen': w << "  <dimen name=\"${n}\">0dp</dimen>\n"; break
            case 'string': w << "  <string name=\"${n}\">${n}</string>\n"; break
            case 'integer': w << "  <integer name=\"${n}\">0</integer>\n"; break
            case 'bool': w << "  <bool name=\"${n}\">false</bool>\n"; break
            default: w << "  <item type=\"${ty}\" name=\"${n}\" format=\"reference\">@null</item>\n"
        }
        w << "  <public type=\"${ty}\" name=\"${n}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
    }
    w << '</resources>\n'
}
def suppApk = new File(aaptDir, 'supplement.apk')
run(['aapt', 'package', '-f', '-x', '-M', new File(suppDir, 'AndroidManifest.xml'), '-S', new File(suppDir, 'res'),
     '-I', frameworkRes, '-F', suppApk])

// ---------------------------------------------------------------- aapt: R, R.txt, resources apk
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def assets = new File(base, 'src/main/assets')
if (!assets.exists()) { assets = new File(aaptDir, 'assets'); assets.mkdirs() }
def resApk = new File(aaptDir, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', mergedManifest, '-J', rDir,
           '-F', resApk, '--output-text-symbols', aaptDir, '-I', frameworkRes, '-I', suppApk, '-A', assets]
[new File(base, 'src/main/res'), new File(base, 'stubs/sdk/res')].findAll { it.exists() }.each { cmd += ['-S', it] }
resDirs.each { cmd += ['-S', it] }
run(cmd)

// One R a library package: the names of its own R.txt, with the values of the app's R.txt.
def symbols = [:]   // "type name" -> line value part
new File(aaptDir, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) symbols["${m.group(2)} ${m.group(3)}".toString()] = [m.group(1), m.group(4)]
}
def writeR = { String pkg, Collection<String> keys ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k ->
        def v = symbols[k]
        if (v == null) return
        def (type, name) = k.split(' ')
        def decl = v[0] == 'int[]' ? "public static final int[] ${name} = { ${v[1].replaceAll(/[{}]/, '').trim()} };" :
                "public static final int ${name} = ${v[1]};"
        byType.computeIfAbsent(type) { [] } << decl
    }
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "package ${pkg};\n\npublic final class R {\n"
        byType.each { type, decls ->
            w << "  public static final class ${type} {\n"
            decls.each { w << "    ${it}\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
def done = [appPackage, 'com.xw.repo'] as Set
libs.each { l ->
    def rtxt = new File(l.dir, 'R.txt')
    if (!l.pkg || !rtxt.exists() || !done.add(l.pkg)) return
    def keys = []
    rtxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m.find()) keys << "${m.group(1)} ${m.group(2)}".toString()
    }
    writeR(l.pkg, keys)
}
// The stand-in SDK resources make us.zoom.videomeetings.R from the names their own files declare.
def sdkRes = new File(base, 'stubs/sdk/res')
if (sdkRes.exists()) {
    def sdkSymbols = new File(aaptDir, 'sdk')
    sdkSymbols.mkdirs()
    def sdkManifest = new File(sdkSymbols, 'AndroidManifest.xml')
    sdkManifest.text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="us.zoom.videomeetings"/>\n'
    def sdkCmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', sdkManifest, '-J', sdkSymbols,
                  '--output-text-symbols', sdkSymbols, '-I', frameworkRes, '-I', suppApk, '-S', sdkRes]
    resDirs.each { sdkCmd += ['-S', it] }
    run(sdkCmd)
    def keys = []
    new File(sdkSymbols, 'R.txt').eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m.find()) keys << "${m.group(1)} ${m.group(2)}".toString()
    }
    writeR('us.zoom.videomeetings', keys)
}

// ---------------------------------------------------------------- sources less the excluded paths
def excluded = (session.userProperties['app.excluded'] ?: project.properties['app.excluded'] ?: '').split(/\s+/).findAll { it }
def srcRoot = new File(base, 'src/main/java')
def appSrc = new File(target, 'generated-sources/app')
def wanted = [] as Set
srcRoot.eachFileRecurse { File f ->
    if (f.directory) return
    def rel = srcRoot.toPath().relativize(f.toPath()).toString()
    if (excluded.any { e -> e.endsWith('/') ? rel.startsWith(e) : rel == e }) return
    wanted << rel
    def out = new File(appSrc, rel)
    if (!out.exists() || out.lastModified() != f.lastModified() || out.length() != f.length()) {
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
if (appSrc.exists()) {
    appSrc.eachFileRecurse { File f ->
        if (!f.directory && !(appSrc.toPath().relativize(f.toPath()).toString() in wanted)) f.delete()
    }
}

// ---------------------------------------------------------------- Robolectric and the stand-in server
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${resApk.absolutePath}
android_custom_package=${appPackage}
"""
new File(target, 'tmp').mkdirs()
def stubsOut = new File(target, 'stubs')
stubsOut.mkdirs()
def hostsList = new File(base, 'stubs/server/hosts.txt')
if (hostsList.exists()) {
    def hosts = hostsList.readLines()*.trim().findAll { it && !it.startsWith('#') }
    new File(stubsOut, 'hosts').text = hosts.collect { "127.0.0.1 ${it}" }.join('\n') + '\n127.0.0.1 localhost\n'
    def keystore = new File(stubsOut, 'server.p12')
    def trust = new File(stubsOut, 'truststore.p12')
    def stamp = new File(stubsOut, 'keys.hosts')
    if (!keystore.exists() || !stamp.exists() || stamp.text != hosts.join(',')) {
        keystore.delete(); trust.delete()
        def san = 'SAN=' + (hosts + ['localhost']).collect { "dns:${it}" }.join(',') + ',ip:127.0.0.1'
        run(['keytool', '-genkeypair', '-alias', 'server', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
             '-dname', 'CN=school.example', '-ext', san, '-keystore', keystore, '-storetype', 'PKCS12',
             '-storepass', 'changeit', '-keypass', 'changeit'])
        def cert = new File(stubsOut, 'server.cer')
        run(['keytool', '-exportcert', '-alias', 'server', '-keystore', keystore, '-storepass', 'changeit', '-file', cert])
        run(['keytool', '-importcert', '-noprompt', '-alias', 'server', '-file', cert, '-keystore', trust,
             '-storetype', 'PKCS12', '-storepass', 'changeit'])
        stamp.text = hosts.join(',')
    }
}
// The test classpath as the build sees it (AARs as their classes.jar), for the start command.
def testClasspath = [project.build.testOutputDirectory, project.build.outputDirectory] +
        project.artifacts.findAll { it.artifactHandler.addedToClasspath }.collect { it.file.path }
new File(target, 'test-classpath.txt').text = testClasspath.join(File.pathSeparator)
log.info("android.groovy: ${libs.size()} AARs, ${resDirs.size()} resource folders, ${supplement.size()} supplement names, ${wanted.size()} sources")
